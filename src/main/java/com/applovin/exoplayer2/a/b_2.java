/*
 * Declares a callback contract in which almost every method receives an a_2 snapshot of when and
 * where an event happened, along with that event's payload, and also declares two value types used
 * with it. The one exception, a(an, b_3), receives the source an together with a b_3 that maps
 * each integer key listed in an l.m_2 set to its a_2 snapshot. a_2 is immutable and compares by
 * value. b_3 copies only the keys the set lists, in the set's index order.
 */
package com.applovin.exoplayer2.a;

import android.util.SparseArray;

import com.applovin.exoplayer2.ab_2;
import com.applovin.exoplayer2.ac;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.ba_2;
import com.applovin.exoplayer2.common.base.Objects;
import com.applovin.exoplayer2.h.ad;
import com.applovin.exoplayer2.h.j_2;
import com.applovin.exoplayer2.h.m_2;
import com.applovin.exoplayer2.j.h_2;

import java.io.IOException;

/**
 * Several overloads differ only in the order or type of their primitive arguments, for example
 * a(e, int, long) versus a(e, long, int) and a(e, int, int). A caller must therefore pass exactly
 * the intended types, or Java overload resolution will pick a different callback.
 */
public interface b_2 {
    @Deprecated
    void a(a_2 eventTime);

    void a(a_2 eventTime, float value);

    void a(a_2 eventTime, int value);

    void a(a_2 eventTime, int first, int second);

    @Deprecated
    void a(a_2 eventTime, int first, int second, int third, float value);

    void a(a_2 eventTime, int value, long time);

    void a(a_2 eventTime, int value, long first, long second);

    @Deprecated
    void a(a_2 eventTime, int value, com.applovin.exoplayer2.c.e_2 details);

    @Deprecated
    void a(a_2 eventTime, int value, com.applovin.exoplayer2.v_2 descriptor);

    @Deprecated
    void a(a_2 eventTime, int value, String name, long time);

    void a(a_2 eventTime, long time);

    void a(a_2 eventTime, long time, int value);

    void a(a_2 eventTime, ab_2 item, int value);

    void a(a_2 eventTime, ac settings);

    void a(a_2 eventTime, ak failure);

    void a(a_2 eventTime, am info);

    void a(a_2 eventTime, an.a_2 options);

    void a(a_2 eventTime, an.e_2 previous, an.e_2 current, int value);

    void a(a_2 eventTime, com.applovin.exoplayer2.c.e_2 details);

    void a(a_2 eventTime, com.applovin.exoplayer2.g.a_2 metadata);

    void a(a_2 eventTime, ad groups, h_2 selections);

    void a(a_2 eventTime, j_2 info, m_2 data);

    void a(a_2 eventTime, j_2 info, m_2 data, IOException error, boolean flag);

    void a(a_2 eventTime, m_2 data);

    void a(a_2 eventTime, com.applovin.exoplayer2.m.o_2 info);

    @Deprecated
    void a(a_2 eventTime, com.applovin.exoplayer2.v_2 descriptor);

    void a(a_2 eventTime, com.applovin.exoplayer2.v_2 descriptor, com.applovin.exoplayer2.c.h_2 result);

    void a(a_2 eventTime, Exception error);

    void a(a_2 eventTime, Object target, long time);

    void a(a_2 eventTime, String name);

    @Deprecated
    void a(a_2 eventTime, String name, long time);

    void a(a_2 eventTime, String name, long first, long second);

    void a(a_2 eventTime, boolean flag);

    @Deprecated
    void a(a_2 eventTime, boolean flag, int value);

    /**
     * This is the only callback whose first argument is not an a_2. The keys held inside events
     * line up with the entries of its own l.m_2 set.
     */
    void a(an source, b_3 events);

    @Deprecated
    void b(a_2 eventTime);

    void b(a_2 eventTime, int value);

    void b(a_2 eventTime, int value, long first, long second);

    @Deprecated
    void b(a_2 eventTime, int value, com.applovin.exoplayer2.c.e_2 details);

    void b(a_2 eventTime, com.applovin.exoplayer2.c.e_2 details);

    void b(a_2 eventTime, j_2 info, m_2 data);

    @Deprecated
    void b(a_2 eventTime, com.applovin.exoplayer2.v_2 descriptor);

    void b(a_2 eventTime, com.applovin.exoplayer2.v_2 descriptor, com.applovin.exoplayer2.c.h_2 result);

    void b(a_2 eventTime, Exception error);

    void b(a_2 eventTime, String name);

    @Deprecated
    void b(a_2 eventTime, String name, long time);

    void b(a_2 eventTime, String name, long first, long second);

    void b(a_2 eventTime, boolean flag);

    void b(a_2 eventTime, boolean flag, int value);

    @Deprecated
    void c(a_2 eventTime);

    void c(a_2 eventTime, int value);

    void c(a_2 eventTime, com.applovin.exoplayer2.c.e_2 details);

    void c(a_2 eventTime, j_2 info, m_2 data);

    void c(a_2 eventTime, Exception error);

    void c(a_2 eventTime, boolean flag);

    void d(a_2 eventTime);

    @Deprecated
    void d(a_2 eventTime, int value);

    void d(a_2 eventTime, com.applovin.exoplayer2.c.e_2 details);

    void d(a_2 eventTime, Exception error);

    @Deprecated
    void d(a_2 eventTime, boolean flag);

    void e(a_2 eventTime);

    void e(a_2 eventTime, int value);

    void e(a_2 eventTime, boolean flag);

    void f(a_2 eventTime);

    void f(a_2 eventTime, int value);

    void g(a_2 eventTime);

    void h(a_2 eventTime);

    /**
     * Immutable snapshot describing two positions. Fields b through e describe where the event
     * applies (timeline, window index, media period id, position), and f through h describe the
     * player's current timeline, window and period. a, i and j hold the remaining three longs
     * exactly as the constructor receives them.
     */
    final class a_2 {
        public final long a;
        public final ba_2 b;
        public final int c;
        public final com.applovin.exoplayer2.h.p_2.a_2 d;
        public final long e;
        public final ba_2 f;
        public final int g;
        public final com.applovin.exoplayer2.h.p_2.a_2 h;
        public final long i;
        public final long j;

        /**
         * Stores every argument unchanged, with no checks, so null timelines or period ids are
         * accepted and later compared as nulls.
         */
        public a_2(long realtimeMs, ba_2 timeline, int windowIndex, com.applovin.exoplayer2.h.p_2.a_2 mediaPeriodId,
                long eventPlaybackPositionMs, ba_2 currentTimeline, int currentWindowIndex,
                com.applovin.exoplayer2.h.p_2.a_2 currentMediaPeriodId, long totalBufferedDurationMs,
                long currentPlaybackPositionMs) {
            this.a = realtimeMs;
            this.b = timeline;
            this.c = windowIndex;
            this.d = mediaPeriodId;
            this.e = eventPlaybackPositionMs;
            this.f = currentTimeline;
            this.g = currentWindowIndex;
            this.h = currentMediaPeriodId;
            this.i = totalBufferedDurationMs;
            this.j = currentPlaybackPositionMs;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // The getClass check rejects any object that is not exactly a_2. Since the class is
            // final, this only excludes other types and null.
            if (obj != null && a_2.class == obj.getClass()) {
                a_2 eventTime = (a_2) obj;
                // Primitive fields are compared with == first because that is cheap. Reference
                // fields go through Objects.equal, which treats two nulls as equal rather than
                // throwing.
                return this.a == eventTime.a && this.c == eventTime.c && this.e == eventTime.e && this.g == eventTime.g && this.i == eventTime.i && this.j == eventTime.j && Objects.equal(this.b, eventTime.b) && Objects.equal(this.d, eventTime.d) && Objects.equal(this.f, eventTime.f) && Objects.equal(this.h, eventTime.h);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Hashes the same ten fields that equals compares, boxing the primitives. Two
            // snapshots that are equal therefore always share a hash code, which matters when they
            // are used as map keys.
            return Objects.hashCode(Long.valueOf(this.a), this.b, Integer.valueOf(this.c), this.d, Long.valueOf(this.e), this.f, Integer.valueOf(this.g), this.h, Long.valueOf(this.i), Long.valueOf(this.j));
        }
    }

    /**
     * Pairs an l.m_2 key set with the a_2 snapshot for each key, so the receiver can look up an
     * event's time by its integer key.
     */
    final class b_3 {
        private final com.applovin.exoplayer2.l.m_2 a;
        private final SparseArray<a_2> b;

        public b_3(com.applovin.exoplayer2.l.m_2 flags, SparseArray<a_2> eventTimes) {
            this.a = flags;
            // Sized from flags.a(), which is used as the number of keys to copy. A set with zero
            // keys yields an empty array.
            SparseArray<a_2> sparseArray = new SparseArray<>(flags.a());
            for (int i = 0; i < flags.a(); i++) {
                int key = flags.b(i);
                // Each key is read by index through flags.b(i) and looked up in eventTimes. Only
                // those keys are kept, so extra entries in eventTimes are dropped.
                sparseArray.append(key, com.applovin.exoplayer2.l.a_2.b(eventTimes.get(key)));
            }
            this.b = sparseArray;
        }
    }
}
