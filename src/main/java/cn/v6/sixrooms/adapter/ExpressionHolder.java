/*
 * Plain holder of ten image views and two text views, with no behavior of its own.
 */
package cn.v6.sixrooms.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ExpressionHolder {
	ImageView level, avatar, crown, ribbon, flag, star, frame,
              medal, badgeIcon, corner;
	TextView  titleText, nickname;
}
