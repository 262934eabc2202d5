/*
 * Holds four strings (color, superText, bottomText and fontAwesome), each with a plain getter and
 * setter. Nothing is checked or derived, and every field starts as null. Because every field is a
 * String, instances can be written with Java serialization.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO;

import java.io.Serializable;

public class IntroModel implements Serializable {
    private String color;
    private String superText;
    private String bottomText;
    private String fontAwesome;

    public String getBottomText() {
        return bottomText;
    }

    public String getColor() {
        return color;
    }

    public String getFontAwesome() {
        return fontAwesome;
    }

    public String getSuperText() {
        return superText;
    }


    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setFontAwesome(String fontAwesome) {
        this.fontAwesome = fontAwesome;
    }

    public void setSuperText(String superText) {
        this.superText = superText;
    }

}
