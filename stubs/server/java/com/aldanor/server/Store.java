// Stand-in for the app's server (not the real one): the in-memory state of the stand-in, loaded from
// the data file server-data.json on the class path, with the pictures it serves.
package com.aldanor.server;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** Everything the stand-in knows. Field names are those of the data file. */
class Store {
    List<Pic> pics = new ArrayList<>();
    List<Area> areas = new ArrayList<>();
    List<School> schools = new ArrayList<>();
    List<Cate> cates = new ArrayList<>();
    List<Activity> activities = new ArrayList<>();
    List<News> news = new ArrayList<>();
    List<Company> companies = new ArrayList<>();
    List<Job> jobs = new ArrayList<>();
    List<Club> clubs = new ArrayList<>();
    List<Banner> banners = new ArrayList<>();
    List<User> users = new ArrayList<>();
    List<Mood> moods = new ArrayList<>();
    List<Comment> comments = new ArrayList<>();
    /** Next id handed to a new record (ids of different kinds may overlap, as on any server). */
    transient int seq = 1000;

    static class Pic { String id, color; int w = 32, h = 32; transient byte[] bytes; transient String type = "image/png"; }
    static class Area { String id, pid, title; }
    static class School { String id, title, sheng, shi; List<String> profes = new ArrayList<>(); }
    static class Cate { String id, title, pic; }
    static class Regis { String uid, name, tel; }
    static class Activity {
        String id, uid, cate_id, title, pic, address, description, content;
        double in_days; long start_time; List<Regis> regis = new ArrayList<>();
    }
    static class News { String id, school_id, title, content; List<String> pics = new ArrayList<>(); double ago; long create_time; }
    static class Company { String id, title, logo, address, reg_time, tel, content; }
    static class Job {
        String id, cid, title, num, pay_type, day_salary, shi, qu, address, description, claim, dis, tel;
        int type, is_long, view_count; double ago, last_days; long update_time, last_time;
    }
    static class Club {
        String id, school_id, title, description, logo, uid;
        List<String> members = new ArrayList<>(), pending = new ArrayList<>(), subs = new ArrayList<>();
    }
    static class Banner { String id, school_id, type, action_id, url, pic, title; }
    static class User {
        String uid, mobile, password, nickname, school_id, profe, sex = "0", birthday = "", sheng = "", shi = "", header_pic = "", score = "0";
        List<String> follows = new ArrayList<>();
    }
    static class Mood { String id, uid, content; List<String> pics = new ArrayList<>(), likes = new ArrayList<>(); double ago; long create_time; }
    /** type 1 activity, 2 company, 3 news, 4 mood; aid is the commented item; pid the comment replied to. */
    static class Comment { String id, aid, uid, content, pid = ""; int type; double ago; long create_time; boolean read; }

    /** Reads the data file and turns its relative times (hours ago, days ahead) into epoch seconds. */
    static Store load() {
        InputStream in = Store.class.getResourceAsStream("/server-data.json");
        if (in == null) throw new IllegalStateException("server-data.json is not on the class path");
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Store s = new Gson().fromJson(reader, Store.class);
            long now = System.currentTimeMillis() / 1000;
            for (Activity a : s.activities) a.start_time = now / 3600 * 3600 + (long) (a.in_days * 86400);
            for (News n : s.news) n.create_time = now - (long) (n.ago * 3600);
            for (Job j : s.jobs) {
                j.update_time = now - (long) (j.ago * 3600);
                j.last_time = j.last_days == 0 ? 0 : now + (long) (j.last_days * 86400);
            }
            for (Mood m : s.moods) m.create_time = now - (long) (m.ago * 3600);
            for (Comment c : s.comments) c.create_time = now - (long) (c.ago * 3600);
            for (Pic p : s.pics) p.bytes = png(p.w, p.h, Integer.parseInt(p.color.substring(1), 16));
            s.seq = 1000;
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    String newId() { return String.valueOf(++seq); }

    static <T> T find(List<T> list, java.util.function.Predicate<T> p) {
        for (T t : list) if (p.test(t)) return t;
        return null;
    }

    Pic pic(String id) { return find(pics, p -> p.id.equals(id)); }
    Area area(String id) { return find(areas, a -> a.id.equals(id)); }
    School school(String id) { return find(schools, x -> x.id.equals(id)); }
    Cate cate(String id) { return find(cates, c -> c.id.equals(id)); }
    Activity activity(String id) { return find(activities, a -> a.id.equals(id)); }
    News news(String id) { return find(news, n -> n.id.equals(id)); }
    Company company(String id) { return find(companies, c -> c.id.equals(id)); }
    Job job(String id) { return find(jobs, j -> j.id.equals(id)); }
    Club club(String id) { return find(clubs, c -> c.id.equals(id)); }
    User user(String uid) { return find(users, u -> u.uid.equals(uid)); }
    User userByMobile(String mobile) { return find(users, u -> u.mobile.equals(mobile)); }
    Mood mood(String id) { return find(moods, m -> m.id.equals(id)); }
    Comment comment(String id) { return find(comments, c -> c.id.equals(id)); }

    /** A solid-colour RGB PNG, built by hand (signature, IHDR, IDAT, IEND). */
    static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + 3 * w];
                for (int x = 0; x < w; x++) {
                    row[1 + 3 * x] = (byte) (rgb >> 16);
                    row[2 + 3 * x] = (byte) (rgb >> 8);
                    row[3 + 3 * x] = (byte) rgb;
                }
                for (int y = 0; y < h; y++) z.write(row);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
