package com.elvinix.homemenu;

/**
 * One entry of the home menu: its title and the resource id of its image.
 */
public class HomeMenuBean {
    private String title;
    private int image;

    public HomeMenuBean(String title, int image) {
        this.title = title;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }
}
