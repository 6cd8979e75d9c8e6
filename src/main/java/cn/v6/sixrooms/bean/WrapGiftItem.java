/*
 * Groups a list of gift beans under one string tag and turns that tag into a display label.
 * Callers set the list and the tag through the setters, then read them back.
 */
package cn.v6.sixrooms.bean;

import android.text.TextUtils;

import java.util.ArrayList;

public class WrapGiftItem {

    private  ArrayList<GiftItemBean> giftItemBeans;
    private  String tag;
    private String tagName;

    public  ArrayList<GiftItemBean> getGiftItemBeans() {
        return giftItemBeans;
    }

    public  String getTag() {
        return tag;
    }
    /**
     * Maps tag codes "1" through "12", with "7" skipped, to fixed labels. For example, tag "3"
     * stores and returns the label on that branch. An empty, null or unknown tag leaves tagName
     * unchanged, so the method returns the last label it stored, or null if none was stored.
     */
    public String getTagName(){
        if(!TextUtils.isEmpty(tag)){
            if("1".equals(tag)){
                tagName="初级";
            }else if("2".equals(tag)){
                tagName="中级";
            }else if("3".equals(tag)){
                tagName="高级";
            }else if("4".equals(tag)){
                tagName="豪华";
            }else if("5".equals(tag)){
                tagName="贵族";
            }else if("6".equals(tag)){
                tagName="特殊";
            }else if("8".equals(tag)){
                tagName="趣味";
            }else if("9".equals(tag)){
                tagName="套礼";
            }else if("10".equals(tag)){
                tagName="守护";
            }else if("11".equals(tag)){
                tagName="伴舞";
            }else if("12".equals(tag)){
                tagName="库存";
            }
        }
        return tagName;
    }
    public  void setGiftItemBeans(ArrayList<GiftItemBean> giftItemBeans) {
        this.giftItemBeans = giftItemBeans;
    }

    public  void setTag(String tag) {
        this.tag = tag;
    }
}
