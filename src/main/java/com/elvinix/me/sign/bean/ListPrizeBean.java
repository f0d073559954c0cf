/*
 * Mutable holder for one prize entry, with a plain getter and setter per field and no checks, so
 * any value, including null for prize_picture, is stored as given. SignInSummary keeps a list of
 * these in its listPrize field.
 */
package com.elvinix.me.sign.bean;

public class ListPrizeBean {

    /**
     * Primitive int fields default to 0 when no setter is called, so a 0 cannot be told apart from
     * an unset value.
     */
    private int prize_mark;
    private int prize_id;
    private int prize_type;
    private String prize_picture;
    private int prize_num;
    private int lottery_proportion;
    /**
     * The only long field, so it can carry values beyond the int range.
     */
    private long update_time;


    public int getPrize_mark() {
        return prize_mark;
    }

    public void setPrize_mark(int prize_mark) {
        this.prize_mark = prize_mark;
    }

    public int getPrize_id() {
        return prize_id;
    }

    public void setPrize_id(int prize_id) {
        this.prize_id = prize_id;
    }

    public int getPrize_type() {
        return prize_type;
    }

    public void setPrize_type(int prize_type) {
        this.prize_type = prize_type;
    }

    public String getPrize_picture() {
        return prize_picture;
    }

    public void setPrize_picture(String prize_picture) {
        this.prize_picture = prize_picture;
    }

    public int getPrize_num() {
        return prize_num;
    }

    public void setPrize_num(int prize_num) {
        this.prize_num = prize_num;
    }

    public int getLottery_proportion() {
        return lottery_proportion;
    }

    public void setLottery_proportion(int lottery_proportion) {
        this.lottery_proportion = lottery_proportion;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;

    }

    @Override
    public String toString() {
        // Joins every field in declaration order into one string; prize_picture is not quoted, and
        // a null prints as the text null.
        return "listPrizeBean{" +
                "prize_mark=" + prize_mark +
                ", prize_id=" + prize_id +
                ", prize_type=" + prize_type +
                ", prize_picture=" + prize_picture +
                ", prize_num=" + prize_num +
                ", lottery_proportion=" + lottery_proportion +
                ", update_time=" + update_time +
                '}';
    }
}
