/*
 * Holds a response with an integer result, a message and a list of user records, each record being
 * a flat set of account fields exposed through read-only getters. Nothing in the file assigns any
 * field, so values appear only if the private fields are filled reflectively; otherwise every
 * string reads null and every number reads 0. Both types render themselves through toString, and
 * the outer one delegates to the list and through it to each record.
 */
package com.elvinix.login.setpwd;

import java.util.List;

public class SetPwdUserBean {
    private int result;
    private String message;
    /**
     * Null unless filled; getData hands back this same list reference, so callers see the held
     * list itself and any change they make to it.
     */
    private List<SetPwdUserData> data;

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public List<SetPwdUserData> getData() {
        return data;
    }

    @Override
    public String toString() {
        // A null message or data prints as the text null; a non-null list prints through its own
        // toString, which for the standard JDK lists calls each record's toString.
        return "SetPwdUserBean{" +
                "result=" + result +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Non-static inner class, so every instance is tied to an enclosing SetPwdUserBean instance,
     * and package-private, so it is visible only inside this package.
     */
    class SetPwdUserData {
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
        /**
         * Numeric fields stay 0 when never assigned, so a 0 cannot be told apart from an absent
         * value; the three last_ times are long, while registration_time is a String.
         */
        private int is_status;
        private int is_del;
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
            // String fields are wrapped in single quotes and numeric ones are not, so a missing
            // string prints as 'null' while a missing number prints as 0.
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
