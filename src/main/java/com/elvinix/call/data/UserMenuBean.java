/*
 * Immutable menu entry: id, icon resource and label are fixed by the constructor and are only read
 * afterwards.
 */
package com.elvinix.call.data;

/**
 * 工程师操作菜单项：id 供点击分发，pic 为图标资源，name 为文字
 */
public class UserMenuBean {

    private int id;
    private int pic;
    private String name;

    public UserMenuBean(int id, int pic, String name) {
        this.id = id;
        this.pic = pic;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }
}
