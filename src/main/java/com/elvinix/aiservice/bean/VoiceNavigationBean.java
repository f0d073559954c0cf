/*
 * Read-only holder of a picture, a title and a question for one voice navigation entry; only
 * getters exist.
 */
package com.elvinix.aiservice.bean;

//语音导航
public class VoiceNavigationBean {
    private String pic;
    private String title;
    private String question;

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getQuestion() {
        return question;
    }
}
