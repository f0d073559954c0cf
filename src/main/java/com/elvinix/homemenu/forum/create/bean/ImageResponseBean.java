package com.elvinix.homemenu.forum.create.bean;

/**
 * Answer of the batch image upload (file/upload/cos/batch_new). No caller reads its fields.
 */
public class ImageResponseBean {
}
