package com.peltebex.app.util;

/**
 * The same lookups as {@link ViewFinder}, under the name the order adapters call
 * (ViewUtil.findView).
 */
public class ViewUtil extends ViewFinder {
}
