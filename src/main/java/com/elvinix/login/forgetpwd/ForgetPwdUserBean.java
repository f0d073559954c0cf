/*
 * Holds the reply to the forgot-password code check: a result code, a message and a list of user
 * records. Nothing in the class assigns its private fields and it offers only getters, so the
 * fields can only be filled reflectively from outside. ForgetPwdPresenter treats result 1 as
 * success and then reads user_uniquecode from the first record; for any other result it shows
 * message.
 */
package com.elvinix.login.forgetpwd;

import java.util.List;

public class ForgetPwdUserBean {

    /**
     * The presenter reads 1 as a passed check; any other value sends message to a toast.
     */
    private int result;
    private String message;
    /**
     * Stays null if nothing fills it; on success the presenter reads only index 0.
     */
    private List<ForgetPwdUserData> data;

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public List<ForgetPwdUserData> getData() {
        return data;
    }

    @Override
    public String toString() {
        // The output is labelled SetPwdUserBean and embeds the toString of every data entry.
        return "SetPwdUserBean{" +
                "result=" + result +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * This inner class is non-static and package-private, so each instance belongs to an enclosing
     * ForgetPwdUserBean and is visible only inside this package.
     */
    class ForgetPwdUserData {

        /**
         * The only field the presenter reads; it is handed on to the set-password screen.
         */
        private String user_uniquecode;
        private String mobile;
        private String username_wechat;
        private String username_qq;
        private String user_password;
        private String real_name;
        private String nick_name;
        private String telphone;
        private String id_card;
        private String head_ico;
        private String crm_cusid;
        private String region;
        private int is_status;
        private int is_del;
        /**
         * These three times are held as long values while registration_time is a String, so they
         * can't be compared with it directly.
         */
        private long last_updatetime;
        private long last_password_reset;
        private long last_logintime;
        private String registration_time;
        private int from_old;

        public String getUser_uniquecode() {
            return user_uniquecode;
        }

        public String getMobile() {
            return mobile;
        }

        public String getUsername_wechat() {
            return username_wechat;
        }

        public String getUsername_qq() {
            return username_qq;
        }

        public String getUser_password() {
            return user_password;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getTelphone() {
            return telphone;
        }

        public String getId_card() {
            return id_card;
        }

        public String getHead_ico() {
            return head_ico;
        }

        public String getCrm_cusid() {
            return crm_cusid;
        }

        public String getRegion() {
            return region;
        }

        public int getIs_status() {
            return is_status;
        }

        public int getIs_del() {
            return is_del;
        }

        public long getLast_updatetime() {
            return last_updatetime;
        }

        public long getLast_password_reset() {
            return last_password_reset;
        }

        public long getLast_logintime() {
            return last_logintime;
        }

        public String getRegistration_time() {
            return registration_time;
        }

        public int getFrom_old() {
            return from_old;
        }

        @Override
        public String toString() {
            // Prints every field of the record under the label SetPwdUserData.
            return "SetPwdUserData{" +
                    "user_uniquecode='" + user_uniquecode + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", username_wechat='" + username_wechat + '\'' +
                    ", username_qq='" + username_qq + '\'' +
                    ", user_password='" + user_password + '\'' +
                    ", real_name='" + real_name + '\'' +
                    ", nick_name='" + nick_name + '\'' +
                    ", telphone='" + telphone + '\'' +
                    ", id_card='" + id_card + '\'' +
                    ", head_ico='" + head_ico + '\'' +
                    ", crm_cusid='" + crm_cusid + '\'' +
                    ", region='" + region + '\'' +
                    ", is_status=" + is_status +
                    ", is_del=" + is_del +
                    ", last_updatetime=" + last_updatetime +
                    ", last_password_reset=" + last_password_reset +
                    ", last_logintime=" + last_logintime +
                    ", registration_time='" + registration_time + '\'' +
                    ", from_old=" + from_old +
                    '}';
        }
    }
}
