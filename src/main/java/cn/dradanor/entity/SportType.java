package cn.dradanor.entity;

/**
 * One kind of sport: its icon (drawable), name, colour and type code.
 */
public class SportType {
    public int icon;
    public String name;
    public int color;
    public int type;
}
