package com.peltebex.halowarehouse.baserooter.recyrule;

/**
 * Thrown when no {@link ItemProvider} is registered for an item's class.
 */
public class ProviderNotFoundException extends RuntimeException {

    public ProviderNotFoundException(Class<?> clazz) {
        super("No provider registered for " + clazz.getName());
    }
}
