/* Replacement for the app's REST server, part 2 (see ApiServer): the in-memory data and the work of each endpoint.
 * Reads answer {"data": …}; writes answer 204; refusals are Fail (401 without a valid token where one is needed,
 * 403 on another user's things, 404 for unknown ids, 422 for bad input). Lists come in pages of PAGE_SIZE by
 * the "page" query (from 1); a page past the end is empty. */
package wardrobe.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import wardrobe.server.ApiServer.Fail;
import wardrobe.server.ApiServer.Req;
import wardrobe.server.ApiServer.Upload;

final class Store {

    static final int PAGE_SIZE = 10;

    static final class User {
        int id, sex, height, weight;
        String nickname, avatar, birthday, province, city, occupation, signature, bwh, mobile, password, qq, weixin;
        List<String> tags = new ArrayList<>();
        final Set<Integer> followings = new LinkedHashSet<>();
        final Map<String, Integer> notification = new LinkedHashMap<>(), privacy = new LinkedHashMap<>();
    }

    static final class Item {
        int id, userId, categoryId, season;
        List<Integer> colorIds = new ArrayList<>();
        String brand, price, remark;
        List<String> tags = new ArrayList<>();
        List<Map<String, Object>> images = new ArrayList<>();
    }

    static final class Outfit {
        int id, userId, topicId;
        String summary, province, city, date, createdAt;
        Map<String, Object> image;  // AI outfits: the generated picture
        List<Integer> itemIds = new ArrayList<>();
        List<String> tags = new ArrayList<>();
        List<Map<String, Object>> images = new ArrayList<>();
        final Set<Integer> likes = new LinkedHashSet<>();
    }

    static final class Comment {
        int id, outfitId, userId, parentId;
        String body, createdAt;
    }

    private final String base;
    private final SecureRandom random = new SecureRandom();
    private int nextId = 100;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<Integer, Item> items = new LinkedHashMap<>();
    private final Map<Integer, Outfit> outfits = new LinkedHashMap<>(), aiOutfits = new LinkedHashMap<>();
    private final Map<Integer, Comment> comments = new LinkedHashMap<>();
    private final Map<String, Upload> files = new HashMap<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private final Map<Integer, Map<String, Object>> categories = new LinkedHashMap<>();
    private final Map<Integer, JsonElement> colors = new LinkedHashMap<>(), topics = new LinkedHashMap<>();
    private final JsonObject tagGroups;

    Store(String base, JsonObject seed) {
        this.base = base;
        List<Map<String, Object>> children = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            JsonObject parent = e.getAsJsonObject();
            int parentId = parent.get("id").getAsInt();
            categories.put(parentId, obj("id", parentId, "name", parent.get("name").getAsString(), "parent_id", 0));
            for (JsonElement c : parent.getAsJsonArray("children")) {
                JsonObject child = c.getAsJsonObject();
                children.add(obj("id", child.get("id").getAsInt(), "name", child.get("name").getAsString(), "parent_id", parentId));
            }
        }
        children.forEach(c -> categories.put((Integer) c.get("id"), c));  // parents first, then children
        seed.getAsJsonArray("colors").forEach(c -> colors.put(c.getAsJsonObject().get("id").getAsInt(), c));
        seed.getAsJsonArray("topics").forEach(t -> topics.put(t.getAsJsonObject().get("id").getAsInt(), t));
        tagGroups = seed.getAsJsonObject("tags");

        JsonObject s = seed.getAsJsonObject("stylist");
        User stylist = newUser(s.get("nickname").getAsString());
        stylist.sex = s.get("sex").getAsInt();
        stylist.province = s.get("province").getAsString();
        stylist.city = s.get("city").getAsString();
        stylist.occupation = s.get("occupation").getAsString();
        stylist.signature = s.get("signature").getAsString();
        for (JsonElement e : seed.getAsJsonArray("items")) {
            JsonObject o = e.getAsJsonObject();
            Item it = new Item();
            it.id = o.get("id").getAsInt();
            it.userId = stylist.id;
            setItem(it, o.get("category_id").getAsString(), o.get("color_ids").toString(), o.get("season").getAsString(),
                    o.get("brand").getAsString(), o.get("price").getAsString(), null, o.get("tags").toString());
            it.images.add(picture(o.getAsJsonObject("image")));
            items.put(it.id, it);
        }
        for (JsonElement e : seed.getAsJsonArray("aicoordinates")) {
            JsonObject o = e.getAsJsonObject();
            Outfit ai = new Outfit();
            ai.id = nextId++;
            ai.userId = stylist.id;
            ai.createdAt = now();
            aiOutfits.put(ai.id, ai);
            ai.summary = o.get("summary").getAsString();
            ai.itemIds = ids(o.get("item_ids").toString());
            ai.image = picture(o.getAsJsonObject("image"));
            ai.itemIds.forEach(id -> ai.images.add(items.get(id).images.get(0)));
        }
    }

    /** Runs one endpoint: the key is the method and the path with every numeric segment as {}. */
    Object dispatch(Req r) {
        User me = r.token == null || !tokens.containsKey(r.token) ? null : users.get(tokens.get(r.token));
        String key = r.method + " " + r.path.replaceAll("/\\d+", "/{}");
        switch (key) {
            // sign-in
            case "POST verifications":
                String mobile = need(r.form.get("mobile"), "请输入手机号");
                String code = String.format("%06d", random.nextInt(1_000_000));
                codes.put(mobile, code);
                System.out.println("SMS to " + mobile + ": 验证码 " + code);
                return null;
            case "POST authorizations":
                return signIn(r);
            case "DELETE authorizations/me":
                auth(me);
                tokens.remove(r.token);
                return null;

            // profile, users and follows
            case "GET me":
                return data(user(auth(me), me));
            case "PATCH me":
                updateProfile(auth(me), r.json);
                return null;
            case "POST me/avatar":
                auth(me).avatar = (String) save(r.files.get("avatar")).get("url");
                return null;
            case "GET users/{}":
                return data(user(find(users, r.id(0), "用户不存在"), me));
            case "POST users/{}/follows":
                User target = find(users, r.id(0), "用户不存在");
                if (target == auth(me)) throw new Fail(422, "不能关注自己");
                if (!me.followings.remove(target.id)) me.followings.add(target.id);
                return null;
            case "GET me/followings":
                return followings(auth(me), me, r);
            case "GET me/followers":
                return followers(auth(me), me, r);
            case "GET users/{}/followings":
                return followings(find(users, r.id(0), "用户不存在"), me, r);
            case "GET users/{}/followers":
                return followers(find(users, r.id(0), "用户不存在"), me, r);

            // catalogue
            case "GET categories":
                return data(categories.values());
            case "GET colors":
                return data(colors.values());
            case "GET topics":
                return data(topics.values());
            case "GET tags":
                return data(groups(r.query.get("type"), null));
            case "GET me/tags":
                return data(groups(r.query.get("type"), myTags(auth(me), r.query.get("type"))));

            // wardrobe items
            case "GET me/items":
                return page(r, itemsOf(auth(me)).filter(filter(r)).map(this::item));
            case "GET users/{}/items":
                auth(me);
                return page(r, itemsOf(find(users, r.id(0), "用户不存在")).map(this::item));
            case "POST items":
                Item created = new Item();
                created.userId = auth(me).id;
                setItem(created, need(r.form.get("category_id"), "请选择分类"), r.form.get("color_ids"), r.form.get("season"),
                        r.form.get("brand"), r.form.get("price"), r.form.get("remark"), r.form.get("tags"));
                created.images = saveAll(r);
                created.id = nextId++;
                items.put(created.id, created);
                return null;
            case "GET items/{}":
                auth(me);
                return data(item(find(items, r.id(0), "单品不存在")));
            case "PATCH items/{}":
                JsonObject j = r.json;
                setItem(ownItem(me, r.id(0)), str(j, "category_id"), str(j, "color_ids"), str(j, "season"), str(j, "brand"),
                        str(j, "price"), str(j, "remark"), str(j, "tags"));
                return null;
            case "POST items/{}/images":
                ownItem(me, r.id(0)).images = saveAll(r);
                return null;
            case "DELETE items/{}":
                items.remove(ownItem(me, r.id(0)).id);
                return null;
            case "GET items/{}/coordinates":
                auth(me);
                int usedItem = find(items, r.id(0), "单品不存在").id;
                return outfitPage(r, outfits.values(), o -> o.itemIds.contains(usedItem), me);
            case "GET items/{}/aiimages":
                auth(me);
                int aiItem = find(items, r.id(0), "单品不存在").id;
                return outfitPage(r, aiOutfits.values(), o -> o.itemIds.contains(aiItem), me);

            // outfits ("coordinates")
            case "GET coordinates":
                if ("followings".equals(r.query.get("type"))) {
                    Set<Integer> followed = auth(me).followings;
                    return outfitPage(r, outfits.values(), o -> followed.contains(o.userId), me);
                }
                return outfitPage(r, outfits.values(), o -> true, me);
            case "GET aicoordinates":
                auth(me);
                return outfitPage(r, aiOutfits.values(), o -> true, me);
            case "GET aicoordinates/{}":
                auth(me);
                return data(outfit(find(aiOutfits, r.id(0), "搭配不存在"), me));
            case "GET coordinates/{}":
                return data(outfit(find(outfits, r.id(0), "搭配不存在"), me));
            case "GET me/coordinates":
                int mine = auth(me).id;
                return outfitPage(r, outfits.values(), o -> o.userId == mine, me);
            case "GET users/{}/coordinates":
                int owner = find(users, r.id(0), "用户不存在").id;
                return outfitPage(r, outfits.values(), o -> o.userId == owner, me);
            case "GET topics/{}/coordinates":
                find(topics, r.id(0), "话题不存在");
                return outfitPage(r, outfits.values(), o -> o.topicId == r.id(0), me);
            case "POST coordinates":
                Outfit posted = new Outfit();
                posted.userId = auth(me).id;
                setOutfit(posted, need(r.form.get("summary"), "请填写搭配描述"), r.form.get("province"), r.form.get("city"),
                        r.form.get("date"), r.form.get("topic_id"), r.form.get("item_ids"), r.form.get("tags"));
                posted.images = saveAll(r);
                posted.createdAt = now();
                posted.id = nextId++;
                outfits.put(posted.id, posted);
                return null;
            case "PATCH coordinates/{}":
                JsonObject b = r.json;
                setOutfit(ownOutfit(me, r.id(0)), str(b, "summary"), str(b, "province"), str(b, "city"), str(b, "date"), str(b, "topic_id"),
                        str(b, "item_ids"), str(b, "tags"));
                return null;
            case "POST coordinates/{}/images":
                ownOutfit(me, r.id(0)).images = saveAll(r);
                return null;
            case "DELETE coordinates/{}":
                int removed = outfits.remove(ownOutfit(me, r.id(0)).id).id;
                comments.values().removeIf(c -> c.outfitId == removed);
                return null;
            case "POST coordinates/{}/likes":
                Outfit liked = find(outfits, r.id(0), "搭配不存在");
                if (!liked.likes.remove(auth(me).id)) liked.likes.add(me.id);
                return null;
            case "GET coordinates/{}/comments":
                int commented = find(outfits, r.id(0), "搭配不存在").id;
                return page(r, comments.values().stream().filter(c -> c.outfitId == commented && c.parentId == 0).map(this::comment));
            case "POST comments":
                Comment c = new Comment();
                c.userId = auth(me).id;
                c.outfitId = find(outfits, Integer.parseInt(need(r.form.get("coordinate_id"), "搭配不存在")), "搭配不存在").id;
                if (r.form.get("parent_id") != null) {
                    c.parentId = find(comments, Integer.parseInt(r.form.get("parent_id")), "评论不存在").id;
                    if (comments.get(c.parentId).outfitId != c.outfitId) throw new Fail(404, "评论不存在");
                }
                c.body = need(r.form.get("body"), "评论内容不能为空");
                c.createdAt = now();
                c.id = nextId++;
                comments.put(c.id, c);
                return null;

            // settings and feedback
            case "GET settings/notification":
                return data(auth(me).notification);
            case "PATCH settings/notification":
                update(auth(me).notification, r.json);
                return null;
            case "GET settings/privacy":
                return data(auth(me).privacy);
            case "PATCH settings/privacy":
                update(auth(me).privacy, r.json);
                return null;
            case "POST feedback":
                feedback.add(obj("user_id", auth(me).id, "content", need(r.form.get("content"), "请填写反馈内容"),
                        "contact", r.form.get("contact"), "created_at", now()));
                return null;
            default:
                throw new Fail(404, "接口不存在");
        }
    }

    /** GET files/{name}: an uploaded or generated picture. */
    Upload file(String name) {
        return find(files, name, "文件不存在");
    }

    // mobile + code, mobile + password, or a social identity; a new identity makes a new user
    private Object signIn(Req r) {
        Map<String, String> f = r.form;
        User u;
        if ("qq".equals(f.get("social"))) {
            String qq = need(f.get("unionid") != null ? f.get("unionid") : f.get("openid"), "缺少QQ账号信息");
            u = first(x -> qq.equals(x.qq));
            if (u == null) {
                u = newUser(f.get("nickname"));
                u.qq = qq;
                u.avatar = f.get("avatar");
                u.province = f.get("province");
                u.city = f.get("city");
                u.sex = "1".equals(f.get("sex")) ? 1 : 0;
            }
        } else if ("weixin".equals(f.get("social"))) {
            String weixin = need(f.get("code"), "缺少微信授权码");
            u = first(x -> weixin.equals(x.weixin));
            if (u == null) {
                u = newUser(null);
                u.weixin = weixin;
            }
        } else {
            String mobile = need(f.get("mobile"), "请输入手机号");
            u = first(x -> mobile.equals(x.mobile));
            if (f.get("password") != null) {
                if (u == null || !f.get("password").equals(u.password)) throw new Fail(422, "手机号或密码错误");
            } else {
                checkCode(mobile, f.get("code"));
                if (u == null) {
                    u = newUser(null);
                    u.mobile = mobile;
                }
            }
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return obj("data", user(u, u), "meta", obj("access_token", token, "token_type", "Bearer", "expires_in", 7200));
    }

    private void checkCode(String mobile, String code) {
        if (code == null || !code.equals(codes.get(mobile))) throw new Fail(422, "验证码错误");
        codes.remove(mobile);
    }

    private void updateProfile(User u, JsonObject j) {
        String v;
        if ((v = str(j, "nickname")) != null) u.nickname = need(v.trim(), "昵称不能为空");
        if ((v = str(j, "province")) != null) u.province = v;
        if ((v = str(j, "city")) != null) u.city = v;
        if ((v = str(j, "birthday")) != null) u.birthday = v;
        if ((v = str(j, "occupation")) != null) u.occupation = v;
        if ((v = str(j, "signature")) != null) u.signature = v;
        if ((v = str(j, "bwh")) != null) u.bwh = v;
        if ((v = str(j, "sex")) != null) u.sex = Integer.parseInt(v);
        if ((v = str(j, "height")) != null) u.height = Integer.parseInt(v);
        if ((v = str(j, "weight")) != null) u.weight = Integer.parseInt(v);
        if ((v = str(j, "tags")) != null) u.tags = names(v);
        if ((v = str(j, "mobile")) != null) {
            checkCode(v, str(j, "verify_code"));
            u.mobile = bind(u, v, x -> x.mobile, "该手机号已绑定其他账号");
        }
        if ((v = str(j, "password")) != null) {
            if (!v.equals(str(j, "password_confirmation"))) throw new Fail(422, "两次输入的密码不一致");
            if (v.length() < 6 || v.length() > 20) throw new Fail(422, "密码长度为6-20位");
            u.password = v;
        }
        if ((v = str(j, "qq")) != null) u.qq = bind(u, v, x -> x.qq, "该QQ已绑定其他账号");
        if ((v = str(j, "weixin")) != null) u.weixin = bind(u, v, x -> x.weixin, "该微信已绑定其他账号");
    }

    // "" unbinds; an identity another user holds is refused
    private String bind(User u, String value, Function<User, String> field, String taken) {
        if (value.isEmpty()) return null;
        if (first(x -> x != u && value.equals(field.apply(x))) != null) throw new Fail(422, taken);
        return value;
    }

    private void setItem(Item it, String category, String colorIds, String season, String brand, String price,
                         String remark, String tags) {
        if (category != null) {
            it.categoryId = Integer.parseInt(category);
            find(categories, it.categoryId, "分类不存在");
        }
        if (colorIds != null) {
            it.colorIds = ids(colorIds);
            it.colorIds.forEach(id -> find(colors, id, "颜色不存在"));
        }
        if (season != null) it.season = Integer.parseInt(season);
        if (brand != null) it.brand = brand;
        if (price != null) {
            if (!price.matches("\\d+(\\.\\d+)?")) throw new Fail(422, "价格格式错误");
            it.price = price;
        }
        if (remark != null) it.remark = remark;
        if (tags != null) it.tags = names(tags);
    }

    private void setOutfit(Outfit o, String summary, String province, String city, String date, String topicId,
                           String itemIds, String tags) {
        if (summary != null) o.summary = need(summary.trim(), "请填写搭配描述");
        if (province != null) o.province = province;
        if (city != null) o.city = city;
        if (date != null) o.date = date;
        if (topicId != null && Integer.parseInt(topicId) > 0) {
            o.topicId = Integer.parseInt(topicId);
            find(topics, o.topicId, "话题不存在");
        }
        if (itemIds != null) {
            o.itemIds = ids(itemIds);
            o.itemIds.forEach(id -> find(items, id, "单品不存在"));
        }
        if (tags != null) o.tags = names(tags);
    }

    // GET me/items filters: category (or its parent), color, season (items for all seasons match any), price, tags
    private Predicate<Item> filter(Req r) {
        Integer category = number(r.query.get("category_id")), color = number(r.query.get("color_id"));
        Integer season = number(r.query.get("season")), min = number(r.query.get("price_min")), max = number(r.query.get("price_max"));
        List<String> tags = r.query.get("tags") == null ? List.of() : names(r.query.get("tags"));
        return it -> (category == null || it.categoryId == category || categories.get(it.categoryId).get("parent_id").equals(category))
                && (color == null || it.colorIds.contains(color))
                && (season == null || it.season == season || it.season == 0)
                && (min == null || it.price != null && Double.parseDouble(it.price) >= min)
                && (max == null || it.price != null && Double.parseDouble(it.price) <= max)
                && it.tags.containsAll(tags);
    }

    // the type's tag groups; with "used", only the tags in it, and those of no group under "其他"
    private List<Map<String, Object>> groups(String type, Collection<String> used) {
        List<Map<String, Object>> out = new ArrayList<>();
        Set<String> rest = used == null ? new LinkedHashSet<>() : new LinkedHashSet<>(used);
        JsonArray groups = type != null && tagGroups.has(type) ? tagGroups.getAsJsonArray(type) : new JsonArray();
        for (JsonElement e : groups) {
            List<String> tags = names(e.getAsJsonObject().get("tags").toString());
            if (used != null) tags.retainAll(used);
            rest.removeAll(tags);
            if (!tags.isEmpty()) out.add(obj("group", e.getAsJsonObject().get("group").getAsString(), "tags", tagViews(tags)));
        }
        if (!rest.isEmpty()) out.add(obj("group", "其他", "tags", tagViews(new ArrayList<>(rest))));
        return out;
    }

    private Collection<String> myTags(User me, String type) {
        Set<String> tags = new LinkedHashSet<>();
        if ("items".equals(type)) items.values().stream().filter(it -> it.userId == me.id).forEach(it -> tags.addAll(it.tags));
        return tags;
    }

    private void update(Map<String, Integer> settings, JsonObject j) {
        for (String key : settings.keySet()) {
            if (j.has(key)) settings.put(key, j.get(key).getAsInt());
        }
    }

    // ---- JSON views: the keys the app's models read

    private Map<String, Object> user(User u, User viewer) {
        int following = viewer == null || !viewer.followings.contains(u.id) ? 0 : u.followings.contains(viewer.id) ? 2 : 1;
        return obj("id", u.id, "nickname", u.nickname, "avatar", u.avatar, "sex", u.sex, "birthday", u.birthday,
                "province", u.province, "city", u.city, "occupation", u.occupation, "signature", u.signature,
                "bwh", u.bwh, "height", u.height, "weight", u.weight, "tags", tagViews(u.tags),
                "mobile", u == viewer ? u.mobile : null, "is_password", u.password != null, "is_wechat", u.weixin != null,
                "qq", u.qq != null, "followings_count", u.followings.size(),
                "followers_count", users.values().stream().filter(x -> x.followings.contains(u.id)).count(),
                "liked_count", outfits.values().stream().filter(o -> o.userId == u.id).mapToInt(o -> o.likes.size()).sum(),
                "is_following", following);
    }

    private Object followings(User u, User viewer, Req r) {
        List<Integer> ids = new ArrayList<>(u.followings);
        Collections.reverse(ids);  // latest first
        return page(r, ids.stream().map(users::get).map(x -> user(x, viewer)));
    }

    private Object followers(User u, User viewer, Req r) {
        return page(r, users.values().stream().filter(x -> x.followings.contains(u.id))
                .sorted(Comparator.comparingInt((User x) -> x.id).reversed()).map(x -> user(x, viewer)));
    }

    private Stream<Item> itemsOf(User u) {
        return items.values().stream().filter(it -> it.userId == u.id).sorted(Comparator.comparingInt((Item it) -> it.id).reversed());
    }

    private Map<String, Object> item(Item it) {
        return obj("id", it.id, "user_id", it.userId, "category_id", it.categoryId, "category", categories.get(it.categoryId),
                "colors", it.colorIds.stream().map(colors::get).collect(Collectors.toList()), "tags", tagViews(it.tags),
                "brand", it.brand, "price", it.price, "remark", it.remark, "images", it.images, "season", it.season);
    }

    private Object outfitPage(Req r, Collection<Outfit> all, Predicate<Outfit> which, User viewer) {
        return page(r, all.stream().filter(which).sorted(Comparator.comparingInt((Outfit o) -> o.id).reversed())
                .map(o -> outfit(o, viewer)));
    }

    private Map<String, Object> outfit(Outfit o, User viewer) {
        Map<String, Object> cover = o.image != null ? o.image : o.images.isEmpty() ? Map.of() : o.images.get(0);
        return obj("id", o.id, "url", cover.get("url"), "width", cover.get("width"), "height", cover.get("height"),
                "summary", o.summary, "topic", topics.get(o.topicId), "province", o.province, "city", o.city,
                "date", o.date, "created_at", o.createdAt, "likes_count", o.likes.size(),
                "comments_count", comments.values().stream().filter(c -> c.outfitId == o.id).count(),
                "is_liked", viewer != null && o.likes.contains(viewer.id), "user", user(users.get(o.userId), viewer),
                "images", o.images, "tags", tagViews(o.tags),
                "items", o.itemIds.stream().filter(items::containsKey).map(id -> item(items.get(id))).collect(Collectors.toList()),
                "comments", comments.values().stream().filter(c -> c.outfitId == o.id && c.parentId == 0).map(this::comment)
                        .collect(Collectors.toList()));
    }

    private Map<String, Object> comment(Comment c) {
        return obj("id", c.id, "body", c.body, "user", user(users.get(c.userId), null), "created_at", c.createdAt,
                "children", comments.values().stream().filter(x -> x.parentId == c.id).map(this::comment).collect(Collectors.toList()));
    }

    private static List<Map<String, Object>> tagViews(List<String> names) {
        return names.stream().map(n -> obj("name", n)).collect(Collectors.toList());
    }

    // ---- helpers

    private User newUser(String nickname) {
        User u = new User();
        u.id = nextId++;
        u.nickname = nickname != null ? nickname : "搭友" + u.id;
        for (String key : new String[]{"followed", "liked", "commented", "followings", "detailed"}) u.notification.put("notification_" + key, 1);
        for (String key : new String[]{"friends", "items", "coordinates"}) u.privacy.put("privacy_" + key, 0);
        users.put(u.id, u);
        return u;
    }

    private Item ownItem(User me, int id) {
        auth(me);
        Item it = find(items, id, "单品不存在");
        if (it.userId != me.id) throw new Fail(403, "无权操作");
        return it;
    }

    private Outfit ownOutfit(User me, int id) {
        auth(me);
        Outfit o = find(outfits, id, "搭配不存在");
        if (o.userId != me.id) throw new Fail(403, "无权操作");
        return o;
    }

    private User first(Predicate<User> which) {
        return users.values().stream().filter(which).findFirst().orElse(null);
    }

    private static User auth(User me) {
        if (me == null) throw new Fail(401, "未登录或登录已过期，请重新登录");
        return me;
    }

    private static <K, V> V find(Map<K, V> map, K id, String missing) {
        V v = map.get(id);
        if (v == null) throw new Fail(404, missing);
        return v;
    }

    private static String need(String value, String missing) {
        if (value == null || value.trim().isEmpty()) throw new Fail(422, missing);
        return value;
    }

    private List<Map<String, Object>> saveAll(Req r) {
        List<Map<String, Object>> images = r.files.keySet().stream()
                .sorted(Comparator.comparing(String::length).thenComparing(Comparator.naturalOrder()))  // image1, image2, … image10
                .map(name -> save(r.files.get(name))).collect(Collectors.toList());
        if (images.isEmpty()) throw new Fail(422, "请上传图片");
        return images;
    }

    // keeps an uploaded picture, served back at base/files/<name>
    private Map<String, Object> save(Upload upload) {
        if (upload == null) throw new Fail(422, "请上传图片");
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(upload.bytes));
        } catch (IOException e) {
            image = null;
        }
        if (image == null) throw new Fail(422, "图片格式错误");
        String name = "f" + nextId++ + upload.filename.substring(Math.max(0, upload.filename.lastIndexOf('.'))).toLowerCase();
        files.put(name, new Upload(name, upload.bytes));
        return obj("url", base + "files/" + name, "width", image.getWidth(), "height", image.getHeight());
    }

    // a seeded picture: one solid colour at the given size
    private Map<String, Object> picture(JsonObject spec) {
        int w = spec.get("width").getAsInt(), h = spec.get("height").getAsInt();
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[w * h];
        Arrays.fill(pixels, Integer.parseInt(spec.get("color").getAsString().substring(1), 16));
        image.setRGB(0, 0, w, h, pixels, 0, w);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return save(new Upload("seed.png", png.toByteArray()));
    }

    private static Object page(Req r, Stream<?> all) {
        int page = Math.max(1, r.query.containsKey("page") ? Integer.parseInt(r.query.get("page")) : 1);
        return data(all.skip((long) (page - 1) * PAGE_SIZE).limit(PAGE_SIZE).collect(Collectors.toList()));
    }

    private static Map<String, Object> data(Object data) {
        return obj("data", data);
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    private static String str(JsonObject j, String key) {
        return j.has(key) && !j.get(key).isJsonNull() ? j.get(key).getAsString() : null;
    }

    private static Integer number(String value) {
        return value == null ? null : Integer.valueOf(value);
    }

    // JSON array text of names / of ids (numbers or numeric strings); "" is none
    private static List<String> names(String json) {
        if (json.isEmpty()) return new ArrayList<>();
        List<String> out = new ArrayList<>();
        JsonParser.parseString(json).getAsJsonArray().forEach(e -> out.add(e.getAsString()));
        return out;
    }

    private static List<Integer> ids(String json) {
        return names(json).stream().map(Integer::valueOf).collect(Collectors.toList());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
