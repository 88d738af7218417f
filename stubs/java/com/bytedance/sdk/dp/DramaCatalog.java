// Part of the Pangrowth drama SDK stand-in (not an SDK class): the stand-in's own small drama catalogue, in place
// of the SDK's content service. Covers are one-colour images as data: URIs, so nothing is fetched from a host.
package com.bytedance.sdk.dp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

final class DramaCatalog {
    static final class Entry {
        final long id;
        final String title;
        final String cover;
        final int status;
        final int total;
        final String type;
        final String desc;
        final String scriptName;
        final String scriptAuthor;
        final long createTime;
        /** Length of each episode, ms. */
        final long episodeMs;

        Entry(long id, String title, String cover, int status, int total, String type, String desc,
              String scriptName, String scriptAuthor, long createTime, long episodeMs) {
            this.id = id;
            this.title = title;
            this.cover = cover;
            this.status = status;
            this.total = total;
            this.type = type;
            this.desc = desc;
            this.scriptName = scriptName;
            this.scriptAuthor = scriptAuthor;
            this.createTime = createTime;
            this.episodeMs = episodeMs;
        }
    }

    private static final String RED = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGM4YKkNAALhASX6vh3tAAAAAElFTkSuQmCC";
    private static final String BLUE = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGPQbNgJAAI4AWPglljCAAAAAElFTkSuQmCC";
    private static final String GREEN = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNQX5cAAAI1ATYLFG5jAAAAAElFTkSuQmCC";

    /**
     * Six fixed dramas; the lookups below answer at once and never fail or wait, unlike the SDK's
     * network content service.
     */
    static final List<Entry> ENTRIES = Collections.unmodifiableList(java.util.Arrays.asList(
            new Entry(1001L, "逆袭人生", RED, 1, 30, "都市", "落魄青年重返家乡，一步步改写命运。", "逆袭人生", "林一", 1767225600000L, 60_000L),
            new Entry(1002L, "总裁的契约", RED, 1, 24, "都市", "一纸契约，把两个陌生人绑在了一起。", "契约", "苏晴", 1767312000000L, 90_000L),
            new Entry(1003L, "长安夜行", BLUE, 1, 40, "古装", "长安城里的一桩旧案，牵出满朝风云。", "长安夜行", "周行", 1767398400000L, 120_000L),
            new Entry(1004L, "凤归来", BLUE, 0, 20, "古装", "被弃的嫡女归来，步步为营。", "凤归", "顾言", 1767484800000L, 75_000L),
            new Entry(1005L, "迷雾之城", GREEN, 1, 18, "悬疑", "小城连环失踪案，真相藏在雾里。", "迷雾", "陈默", 1767571200000L, 100_000L),
            new Entry(1006L, "第七个房客", GREEN, 0, 12, "悬疑", "每个搬进来的房客都留下一封信。", "房客", "许安", 1767657600000L, 80_000L)));

    private DramaCatalog() {
    }

    static Entry find(long id) {
        for (Entry e : ENTRIES) if (e.id == id) return e;
        return null;
    }

    static List<String> categories() {
        LinkedHashSet<String> set = new LinkedHashSet<>();
        for (Entry e : ENTRIES) set.add(e.type);
        return new ArrayList<>(set);
    }

    /** Matches the category or a title containing it, as the SDK's category/keyword request does. */
    static List<Entry> byCategory(String category) {
        List<Entry> out = new ArrayList<>();
        if (category == null) return out;
        for (Entry e : ENTRIES) if (e.type.equals(category) || e.title.contains(category)) out.add(e);
        return out;
    }

    static List<Entry> all(boolean ascending) {
        List<Entry> out = new ArrayList<>(ENTRIES);
        out.sort((a, b) -> ascending ? Long.compare(a.id, b.id) : Long.compare(b.createTime, a.createTime));
        return out;
    }

    static <T> List<T> page(List<T> list, int page, int count) {
        int p = Math.max(page, 1);
        int c = Math.max(count, 0);
        int from = Math.min((p - 1) * c, list.size());
        int to = Math.min(from + c, list.size());
        return new ArrayList<>(list.subList(from, to));
    }

    static DPDrama toDrama(Entry e, int index) {
        DPDrama d = new DPDrama();
        d.id = e.id;
        d.title = e.title;
        d.coverImage = e.cover;
        d.status = e.status;
        d.total = e.total;
        d.index = index;
        d.type = e.type;
        d.desc = e.desc;
        d.scriptName = e.scriptName;
        d.scriptAuthor = e.scriptAuthor;
        d.createTime = e.createTime;
        d.actionTime = e.createTime;
        return d;
    }

    static Map<String, Object> toMap(Entry e, int index) {
        Map<String, Object> m = new HashMap<>();
        m.put("drama_id", e.id);
        m.put("title", e.title);
        m.put("cover_image", e.cover);
        m.put("status", e.status);
        m.put("total", e.total);
        m.put("index", index);
        m.put("type", e.type);
        m.put("desc", e.desc);
        m.put("script_name", e.scriptName);
        m.put("script_author", e.scriptAuthor);
        return m;
    }
}
