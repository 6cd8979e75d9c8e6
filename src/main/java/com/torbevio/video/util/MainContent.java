package com.torbevio.video.util;

/**
 * Groups app-wide constants; the nested classes only namespace them.
 */
public class MainContent
{
    
    /**
     * 微信的APP ID
     */
    public final static String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    
    /**
     * Numeric category ids, 1 to 14. They are compile-time constants, so MainContent.Category.TV
     * can be used without any instance.
     */
    public class Category
    {
        /** 电视剧 值为 1 */
        public static final int TV = 1;
        
        /** 电影 值为 2*/
        public static final int MOVIE = 2;
        
        /** 动漫 值为 3*/
        public static final int ANIME = 3;
        
        /** 综艺 值为 4*/
        public static final int VARIETY = 4;
        
        /** 新闻 值为 5*/
        public static final int NEWS = 5;
        
        /** 生活 值为 6*/
        public static final int LIFE = 6;
        
        /** 音乐 值为 7*/
        public static final int MUSIC = 7;
        
        /** 游戏 值为 8*/
        public static final int GAME = 8;
        
        /** 体育 值为 9*/
        public static final int SPORT = 9;
        
        /** 纪录片 值为 10*/
        public static final int DOCUMENTARY = 10;
        
        /** 教育 值为 11*/
        public static final int EDUCATION = 11;
        
        /** 精品 值为 12*/
        public static final int BOUTIQUE = 12;
        
        /** 風尚 值为 13*/
        public static final int FASHION = 13;
        
        /** 微电影 值为 14*/
        public static final int MICRO_FILM = 14;
    }
    
    /**
     * These twelve names do not match Category one-to-one. Their ordinal() follows declaration
     * order, so reordering changes every ordinal.
     */
    public static enum CategoryType
    {
        TVS, MOIVES, ANIMS, VARIETYS, NEWS, LIFE, MUSIC, GAME, SPORT, DOCUMENTARY, EDUCATION, ORIGINALITY
    }
    
    /**
     * States of a load or action: NONE (0) before it starts, then LOADING, ending in SUCCESS or
     * FAILED.
     */
    public class Status
    {
        /** 未操作 */
        public static final int NONE = 0;
        
        /** 正在加载或操作 */
        public static final int LOADING = 1;
        
        /** 加载或操作完成 */
        public static final int SUCCESS = 2;
        
        /** 加载或操作失败 */
        public static final int FAILED = 3;
    }
    
}
