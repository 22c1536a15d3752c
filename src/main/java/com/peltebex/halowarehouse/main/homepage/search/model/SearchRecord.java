/*
 * Plain holder of a search entry's id, name and time as text.
 */
package com.peltebex.halowarehouse.main.homepage.search.model;

public class SearchRecord {
    public String id;
    public String name;
    public String searchTime;
}
