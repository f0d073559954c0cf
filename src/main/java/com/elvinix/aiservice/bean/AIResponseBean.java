/*
 * Mutable holder for one AI chat message's state: the session id, type codes and flags for whether
 * the message is new, still being typed, or from the AI. The reply is carried in two ResponseBody
 * parts, answer and notice. Their getters create an empty body on first access, so a caller can
 * fill a part without a null check.
 */
package com.elvinix.aiservice.bean;

//AI响应数据类
public class AIResponseBean {
    private boolean isNew;
    private boolean headLoaded;
    private int aiType;
    private boolean isInputting;
    private boolean isAi;
    private String sessionId;
    private int commentType;
    private ResponseBody answer;
    private ResponseBody notice;

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public boolean isHeadLoaded() {
        return headLoaded;
    }

    public void setHeadLoaded(boolean headLoaded) {
        this.headLoaded = headLoaded;
    }

    public int getAiType() {
        return aiType;
    }

    public void setAiType(int aiType) {
        this.aiType = aiType;
    }

    public boolean isInputting() {
        return isInputting;
    }

    public void setInputting(boolean inputting) {
        isInputting = inputting;
    }

    public boolean isAi() {
        return isAi;
    }

    public void setAi(boolean ai) {
        isAi = ai;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public ResponseBody getAnswer() {
        // An explicit setAnswer(null) is undone here by the next get, which creates a fresh empty
        // body.
        if(answer==null){
            answer = new ResponseBody();
        }
        return answer;
    }

    public void setAnswer(ResponseBody answer) {
        this.answer = answer;
    }

    public ResponseBody getNotice() {
        // Same lazy creation as getAnswer, so the notice part is never returned as null.
        if(notice==null){
            notice = new ResponseBody();
        }
        return notice;
    }


    public void setNotice(ResponseBody notice) {
        this.notice = notice;
    }

    @Override
    public String toString() {
        // Only the typing and AI flags and the two bodies are printed; ids, type codes and the
        // other flags are left out.
        return "AIResponseBean{" +
                "isInputting=" + isInputting +
                ", isAi=" + isAi +
                ", answer=" + answer +
                ", notice=" + notice +
                '}';
    }
}
