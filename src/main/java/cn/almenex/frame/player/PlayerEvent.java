/*
 * Mutable holder for one player event: a type tag plus float, long and int payloads, all zero
 * after the package-private constructor and filled through the set_ methods.
 */
package cn.almenex.frame.player;

public class PlayerEvent {
    public float f100;
    public long i64;
    public int i32;
    public int type;
    PlayerEvent() {
        f100 = 0;
        i64 = 0;
        i32 = 0;
        type = 0;
    }
    public void set_f100(float f100) {
        this.f100 = f100;
    }
    public void set_i64(long i64) {
        this.i64 = i64;
    }
    public void set_i32(int i32) {
        this.i32 = i32;
    }
    public void set_type(int type) {
        this.type = type;
    }
}
