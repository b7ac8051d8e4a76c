/*
 * Carries one recognised word together with its bounding box, given as a left and top corner plus
 * a width and height; values go in only through the setters.
 */
package com.quatevo.qnmpsb.bean;

/**
 * A recognised word and the rectangle it stands in.
 */
public class RectWord {
    private int left;
    private int top;
    private int width;
    private int height;
    private String word;

    public void setLeft(int left) {
        this.left = left;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
