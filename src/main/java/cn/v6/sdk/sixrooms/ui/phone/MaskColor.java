/*
 * Two mask colour choices: BLACK and TRANSPARENT.
 */
package cn.v6.sdk.sixrooms.ui.phone;

enum MaskColor {
	BLACK, TRANSPARENT
}
