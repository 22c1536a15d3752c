/*
 * Declares an empty public class with no fields or methods.
 */
package com.peltebex.halowarehouse.main.publish;

public class PublishPlaceholder {
}
