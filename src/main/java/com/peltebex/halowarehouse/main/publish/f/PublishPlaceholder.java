package com.peltebex.halowarehouse.main.publish.f;

/**
 * Empty class with no fields or methods.
 */
public class PublishPlaceholder {
}
