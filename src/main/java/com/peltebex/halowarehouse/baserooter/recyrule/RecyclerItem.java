package com.peltebex.halowarehouse.baserooter.recyrule;

/**
 * Data model of your item. Which could be interface or abstract class.
 */
public interface RecyclerItem {
}
