/*
 * One expandable question row. Title, content and icon are only read here. Only show changes, and
 * flipping it expands or collapses the content.
 */
package com.lib.jiabao_w.ui.bean;

/**
 * 注册常见问题的一行：标题、内容、图标，以及内容是否展开。
 */
public class RegisterProblemBean {
    private String title;
    private String content;
    private int ic_resource;
    private boolean show;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getIc_resource() {
        return ic_resource;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
