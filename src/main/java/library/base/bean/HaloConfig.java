package library.base.bean;

/**
 * Plain int holder. Any field never assigned reads as 0.
 */
public class HaloConfig {

    public int level;

    public int type;

    public int status;

    public int count;
}
