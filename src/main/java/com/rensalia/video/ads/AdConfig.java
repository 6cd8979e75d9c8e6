/*
 * Serializable holder for an ad's type, title, page name and URL fields.
 */
package com.rensalia.video.ads;

import java.io.Serializable;

public class AdConfig implements Serializable {

    private static final long serialVersionUID = 7770613222418095333L;

    public int type;
    public String title;
    public String pageName;
    public String url;
}
