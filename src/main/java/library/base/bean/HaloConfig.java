/*
 * Serializable holder of four plain integer fields: level, type, status and count.
 */
package library.base.bean;

import java.io.Serializable;

@SuppressWarnings("serial")
public class HaloConfig implements Serializable {

    public int level;

    public int type;

    public int status;

    public int count;
}
