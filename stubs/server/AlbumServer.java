// Stand-in for the app's backend (BaseUrlConfig paths under .../app/), which cannot be had: keeps its
// data in memory and answers the calls the app makes. Run alone (prints the base URL):
//   java -cp <classes>:<gson jar>:<zxing core jar> server.AlbumServer [port]
// Data files: server/review.json (os+version under review), server/notices.json; override them with
// -Dserver.review=<file> and -Dserver.notices=<file>.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class AlbumServer implements HttpHandler {

    private static final AtomicInteger SEQ = new AtomicInteger();
    private static final long DAY = 24 * 3600 * 1000L;
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList("user/login", "user/loginPhone", "version/auditingState"));
    private static final Object NONE = new Object();

    public static class Rec {
        public final String id = "" + SEQ.incrementAndGet();
        public long time = System.currentTimeMillis();
    }

    public static class User extends Rec {
        public String openid = "", unionid = "", account = "", pass = "";
        public String nickname = "", imgurl = "", bgimgurl = "", phone = "", wechat = "", wechat_QR_code = "", albumDesc = "";
        public int isVip;
        public final Set<String> follows = new LinkedHashSet<>(), shieldThem = new HashSet<>(), shieldMine = new HashSet<>();
        public final Map<String, String> remarks = new HashMap<>();
    }

    public static class Post extends Rec {
        public String userId, content, sortId, imgs;
        public final List<Long> shares = new ArrayList<>();
    }

    public static class Topic extends Rec {
        public String userId, topicName, topicContent, imgs;
    }

    public static class Comment extends Rec {
        public String topicId, userId, comment;
        public final Set<String> likes = new HashSet<>();
    }

    public static class Msg extends Rec {
        public String fromId, toId, msg;
        public List<String> feedIds;
    }

    public static class Label extends Rec {
        public String userId, name;
    }

    static class Refusal extends RuntimeException {
        final int errno;

        Refusal(int errno, String errmsg) {
            super(errmsg);
            this.errno = errno;
        }
    }

    public final List<User> users = new ArrayList<>();
    public final List<Post> posts = new ArrayList<>();
    public final List<Topic> topics = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<Msg> msgs = new ArrayList<>();
    public final List<Label> labels = new ArrayList<>();
    public final List<Map<String, Object>> orders = new ArrayList<>();
    public final List<String[]> feedback = new ArrayList<>();
    public final Map<String, String> tokens = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    private String root;
    private String msg;
    private HttpServer http;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public static void main(String[] args) throws IOException {
        System.out.println(new AlbumServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }

    public String start() throws IOException {
        return start(0);
    }

    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
        http.start();
        root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        return root + "app/";
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized User user(String id) {
        return byId(users, id, null);
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) >= 0; ) {
            buf.write(chunk, 0, n);
        }
        byte[] body = buf.toByteArray();
        if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
            String type = URLConnection.guessContentTypeFromName(path);
            send(ex, 200, type == null ? "application/octet-stream" : type, files.get(path.substring(7)));
            return;
        }
        if (!path.startsWith("/app/")) {
            send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
            return;
        }
        String call = path.substring(5);
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        if (!call.equals("file/uploadImg")) {
            form(new String(body, UTF_8), p);
        }
        String token = ex.getRequestHeaders().getFirst("ACCESS-TOKEN");
        Map<String, Object> answer;
        try {
            User me = user(tokens.get(token));
            if (me == null && !OPEN.contains(call)) {
                throw new Refusal(2005, "登录已失效,请重新登录");
            }
            msg = "成功";
            Object data = answer(call, p, me, token, body);
            if (data == NONE) {
                send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
                return;
            }
            answer = map("errno", 0, "errmsg", msg, "data", data);
        } catch (Refusal r) {
            answer = map("errno", r.errno, "errmsg", r.getMessage(), "data", null);
        } catch (NumberFormatException | JsonParseException | IllegalStateException e) {
            answer = map("errno", 1, "errmsg", "请求参数错误", "data", null);
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(UTF_8));
    }

    private Object answer(String call, Map<String, String> p, User me, String token, byte[] body) throws IOException {
        long now = System.currentTimeMillis();
        switch (call) {
            case "user/login": {
                JsonObject w = JsonParser.parseString(str(p, "userinfo")).getAsJsonObject();
                String openid = js(w, "openid"), unionid = js(w, "unionid");
                if (openid.isEmpty() && unionid.isEmpty()) {
                    throw no("微信授权信息有误");
                }
                User u = null;
                for (User x : users) {
                    if (unionid.isEmpty() ? openid.equals(x.openid) : unionid.equals(x.unionid)) {
                        u = x;
                    }
                }
                if (u == null) {
                    users.add(u = new User());
                    u.openid = openid;
                    u.unionid = unionid;
                    u.nickname = js(w, "nickname");
                    u.imgurl = js(w, "headimgurl");
                }
                return login(u);
            }
            case "user/loginPhone": {
                String phone = str(p, "phone"), pass = str(p, "pass");
                if (phone.isEmpty() || pass.isEmpty()) {
                    throw no("请输入手机号和密码");
                }
                User u = null;
                for (User x : users) {
                    if (phone.equals(x.account)) {
                        u = x;
                    }
                }
                if (u == null) {
                    users.add(u = new User());
                    u.account = u.phone = u.nickname = phone;
                    u.pass = pass;
                } else if (!pass.equals(u.pass)) {
                    throw no("密码错误");
                }
                return login(u);
            }
            case "user/logout":
                tokens.remove(token);
                msg = "退出成功";
                return null;
            case "version/auditingState": {
                int state = 0;
                for (JsonElement e : data("review")) {
                    JsonObject o = e.getAsJsonObject();
                    if (js(o, "os").equals(str(p, "os")) && js(o, "version").equals(str(p, "version"))) {
                        state = 1;
                    }
                }
                return map("state", state);
            }
            case "user/userInfo":
                return profile(str(p, "userId").isEmpty() ? me : find(p.get("userId")), me);
            case "user/modifyUser":
                me.phone = p.containsKey("phone") ? p.get("phone") : me.phone;
                me.wechat = p.containsKey("wechat") ? p.get("wechat") : me.wechat;
                me.nickname = p.containsKey("nickname") ? p.get("nickname") : me.nickname;
                me.albumDesc = p.containsKey("albumDesc") ? p.get("albumDesc") : me.albumDesc;
                me.imgurl = str(p, "head_url").isEmpty() ? me.imgurl : p.get("head_url");
                me.wechat_QR_code = str(p, "wechat_QR_code").isEmpty() ? me.wechat_QR_code : p.get("wechat_QR_code");
                msg = "修改成功";
                return null;
            case "user/changeBgImg":
                me.bgimgurl = str(p, "bgimgurl");
                msg = "修改成功";
                return null;
            case "user/qrCode":
                return map("qrcodeurl", store("qr" + me.id + ".png", qr("pages/index/index?fuId=" + me.id)));
            case "file/uploadImg": {
                String s = new String(body, ISO_8859_1);
                Matcher m = Pattern.compile("name=\"image\"[^\r\n]*?filename=\"(.*?)\".*?\r\n\r\n", Pattern.DOTALL).matcher(s);
                int end = m.find() ? s.indexOf("\r\n" + s.substring(0, s.indexOf("\r\n")), m.end()) : -1;
                if (end < 0) {
                    throw no("请选择图片");
                }
                String name = m.group(1);
                int dot = name.lastIndexOf('.');
                String ext = dot < 0 ? "" : name.substring(dot).replaceAll("[^.A-Za-z0-9]", "");
                return map("url", store(SEQ.incrementAndGet() + ext, s.substring(m.end(), end).getBytes(ISO_8859_1)));
            }
            case "feed/home": {
                List<Object> l = new ArrayList<>();
                for (Post x : newest(posts)) {
                    if ((x.userId.equals(me.id) || me.follows.contains(x.userId)) && x.content.contains(str(p, "keyword")) && !hidden(x, me)) {
                        l.add(post(x));
                    }
                }
                return map("bgimgurl", me.bgimgurl, "data", page(l, p));
            }
            case "feed/feedList": {
                User u = find(p.get("userId"));
                List<Post> l = new ArrayList<>();
                for (Post x : newest(posts)) {
                    if (x.userId.equals(u.id) && !hidden(x, me) && x.content.contains(str(p, "keyword")) && labelled(x, str(p, "sortId"))) {
                        l.add(x);
                    }
                }
                if ("1".equals(p.get("type"))) {
                    Collections.sort(l, new Comparator<Post>() {
                        @Override
                        public int compare(Post a, Post b) {
                            return b.shares.size() - a.shares.size();
                        }
                    });
                }
                List<Object> out = new ArrayList<>();
                for (Post x : l) {
                    out.add(post(x));
                }
                return map("bgimgurl", u.bgimgurl, "data", page(out, p));
            }
            case "feed/publish": {
                Post x = new Post();
                x.userId = me.id;
                edit(x, p);
                posts.add(x);
                msg = "发布成功";
                return null;
            }
            case "feed/modify": {
                Post x = byId(posts, p.get("feedId"), "图文不存在");
                if (!x.userId.equals(me.id)) {
                    throw no("只能修改自己的图文");
                }
                String label = x.sortId;
                edit(x, p);
                if (x.sortId.isEmpty()) {
                    x.sortId = label; // an empty sortId keeps the label, a picked one replaces it
                }
                msg = "修改成功";
                return null;
            }
            case "feed/batchForward": {
                int n = 0;
                for (String id : str(p, "data").replaceAll("[\\[\\]\\s]", "").split(",")) {
                    for (Post src : new ArrayList<>(posts)) {
                        if (src.id.equals(id)) {
                            Post x = new Post();
                            x.userId = me.id;
                            x.content = src.content;
                            x.imgs = src.imgs;
                            x.sortId = "";
                            posts.add(x);
                            src.shares.add(now);
                            n++;
                        }
                    }
                }
                if (n == 0) {
                    throw no("请选择要添加的图文");
                }
                msg = "成功添加" + n + "条图文";
                return null;
            }
            case "share/shareInfo": {
                User u = find(p.get("userId"));
                int[] n = new int[3];
                int[] days = {7, 15, 30};
                for (Post x : posts) {
                    for (long t : x.shares) {
                        for (int i = 0; i < 3 && x.userId.equals(u.id); i++) {
                            n[i] += t > now - days[i] * DAY ? 1 : 0;
                        }
                    }
                }
                return map("seven", "" + n[0], "fifteen", "" + n[1], "thirty", "" + n[2]);
            }
            case "sort/sortList": {
                List<Object> l = new ArrayList<>();
                for (Label x : labels) {
                    if (x.userId.equals(me.id)) {
                        l.add(map("id", x.id, "name", x.name, "status", 0));
                    }
                }
                return l;
            }
            case "sort/add": {
                if (str(p, "name").isEmpty()) {
                    throw no("请输入标签名");
                }
                Label x = new Label();
                x.userId = me.id;
                x.name = p.get("name");
                labels.add(x);
                msg = "添加成功";
                return map("id", x.id, "name", x.name, "status", 0);
            }
            case "follow/followUser": {
                User u = find(p.get("fuId"));
                if (u == me) {
                    throw no("不能关注自己");
                }
                me.follows.add(u.id);
                msg = "关注成功";
                return profile(u, me);
            }
            case "follow/delFollow": {
                User u = find(p.get("fuId"));
                me.follows.remove(u.id);
                msg = "取消成功";
                return profile(u, me);
            }
            case "follow/followList":
            case "follow/fansList": {
                List<Object> l = new ArrayList<>();
                String kw = str(p, "keyword");
                for (User u : users) {
                    boolean in = call.equals("follow/followList") ? me.follows.contains(u.id) : u.follows.contains(me.id);
                    if (in && (u.nickname.contains(kw) || str(me.remarks, u.id).contains(kw))) {
                        l.add(profile(u, me));
                    }
                }
                return l;
            }
            case "follow/fansCount": {
                int n = 0;
                for (User u : users) {
                    n += u.follows.contains(me.id) ? 1 : 0;
                }
                return "" + n;
            }
            case "follow/setRemarks":
                me.remarks.put(find(p.get("fuId")).id, str(p, "remarks"));
                msg = "设置成功";
                return null;
            case "user/recommendList": {
                List<Object> l = new ArrayList<>();
                for (User u : users) {
                    if (u != me && !me.follows.contains(u.id)) {
                        l.add(profile(u, me));
                    }
                }
                return page(l, p);
            }
            case "shield/shieldThem":
            case "shield/shieldMine": {
                User u = find(p.get("suserId"));
                Set<String> s = call.endsWith("Them") ? me.shieldThem : me.shieldMine;
                if ("0".equals(p.get("type"))) {
                    s.add(u.id);
                } else {
                    s.remove(u.id);
                }
                msg = "设置成功";
                return null;
            }
            case "shield/shieldState": {
                User u = find(p.get("suserId"));
                return map("shieldMine", me.shieldMine.contains(u.id) ? 1 : 0, "shieldThem", me.shieldThem.contains(u.id) ? 1 : 0);
            }
            case "topic/publish": {
                Topic x = new Topic();
                x.userId = me.id;
                x.topicName = str(p, "topicName");
                x.topicContent = str(p, "topicContent");
                x.imgs = str(p, "imgs");
                topics.add(x);
                msg = "发布成功";
                return null;
            }
            case "topic/topicList": {
                List<Object> l = new ArrayList<>();
                for (Topic x : newest(topics)) {
                    l.add(topic(x));
                }
                return map("bgimgurl", me.bgimgurl, "data", page(l, p));
            }
            case "topic/topicDetail":
                return topic(byId(topics, p.get("id"), "话题不存在"));
            case "comment/publish": {
                Comment x = new Comment();
                x.topicId = byId(topics, p.get("topicId"), "话题不存在").id;
                x.userId = me.id;
                x.comment = str(p, "comment");
                if (x.comment.isEmpty()) {
                    throw no("请输入评论");
                }
                comments.add(x);
                msg = "评论成功";
                return null;
            }
            case "comment/topicComment": {
                List<Object> l = new ArrayList<>();
                for (Comment x : newest(comments)) {
                    if (x.topicId.equals(p.get("id"))) {
                        User u = user(x.userId);
                        l.add(map("id", x.id, "nickname", u.nickname, "imgurl", u.imgurl, "comment", x.comment,
                                "likeCount", x.likes.size(), "likeState", x.likes.contains(me.id) ? 1 : 0, "create_time", "" + x.time / 1000));
                    }
                }
                return map("bgimgurl", me.bgimgurl, "data", page(l, p));
            }
            case "like/operation": {
                Comment x = byId(comments, p.get("commentId"), "评论不存在");
                if ("0".equals(p.get("type"))) {
                    x.likes.add(me.id);
                    msg = "点赞成功";
                } else {
                    x.likes.remove(me.id);
                    msg = "已取消点赞";
                }
                return null;
            }
            case "msg/publishMsg":
                for (User u : users) {
                    if (u.follows.contains(me.id)) {
                        Msg x = new Msg();
                        x.fromId = me.id;
                        x.toId = u.id;
                        x.msg = str(p, "msg");
                        x.feedIds = Arrays.asList(str(p, "feedIds").split(","));
                        msgs.add(x);
                    }
                }
                msg = "发送成功";
                return null;
            case "msg/msgList": {
                List<Object> l = new ArrayList<>();
                for (Msg x : newest(msgs)) {
                    if (x.toId.equals(me.id)) {
                        User u = user(x.fromId);
                        l.add(map("id", x.id, "msg", x.msg, "nickname", u.nickname, "imgurl", u.imgurl, "isVip", u.isVip));
                    }
                }
                return map("bgimgurl", me.bgimgurl, "data", page(l, p));
            }
            case "msg/msgDetailList": {
                Msg m = byId(msgs, p.get("msgId"), "消息不存在");
                if (!m.toId.equals(me.id)) {
                    throw no("消息不存在");
                }
                List<Object> l = new ArrayList<>();
                for (Post x : posts) {
                    if (m.feedIds.contains(x.id)) {
                        Map<String, Object> o = post(x);
                        o.put("id", x.userId);
                        l.add(o);
                    }
                }
                return l;
            }
            case "notice/noticeList":
                return data("notices");
            case "suggestion/feedback":
                if (str(p, "content").isEmpty()) {
                    throw no("请输入反馈内容");
                }
                feedback.add(new String[]{me.id, str(p, "contact"), p.get("content")});
                msg = "反馈成功";
                return null;
            case "pay/placeOrder": {
                // In this stub the prepay id is built locally from the time and a counter, whereas
                // WeChat Pay gives the prepay id only from its own order service, so the WeChat
                // client cannot complete a payment with these fields. The sign takes the form
                // WeChat Pay's app payment uses: an uppercase MD5 over the fields in name order,
                // followed by the key.
                String partnerid = "1900000109", prepayid = "wx" + now + SEQ.incrementAndGet();
                String noncestr = UUID.randomUUID().toString().replace("-", ""), timestamp = "" + now / 1000;
                orders.add(map("userId", me.id, "type", str(p, "type"), "money", str(p, "money"), "prepayid", prepayid));
                String sign = md5("noncestr=" + noncestr + "&package=Sign=WXPay&partnerid=" + partnerid + "&prepayid=" + prepayid
                        + "&timestamp=" + timestamp + "&key=albumSharePayKey");
                msg = "下单成功";
                return map("partnerid", partnerid, "prepayid", prepayid, "package", "Sign=WXPay", "noncestr", noncestr, "timestamp", timestamp, "sign", sign);
            }
            case "card/bindCard":
                throw no("会员卡号不存在");
            default:
                return NONE;
        }
    }

    private Map<String, Object> login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        msg = "登录成功";
        return map("access_token", token, "id", u.id);
    }

    private Map<String, Object> profile(User u, User viewer) {
        int feedCount = 0, newCount = 0;
        for (Post x : posts) {
            if (x.userId.equals(u.id)) {
                feedCount++;
                newCount += x.time > System.currentTimeMillis() - DAY ? 1 : 0;
            }
        }
        return map("id", u.id, "nickname", u.nickname, "imgurl", u.imgurl, "bgimgurl", u.bgimgurl, "phone", u.phone,
                "wechat", u.wechat, "wechat_QR_code", u.wechat_QR_code, "albumDesc", u.albumDesc, "isVip", u.isVip,
                "remarks", str(viewer.remarks, u.id), "newCount", newCount, "feedCount", feedCount);
    }

    private Map<String, Object> post(Post x) {
        User u = user(x.userId);
        return map("id", x.id, "userId", u.id, "nickname", u.nickname, "imgurl", u.imgurl, "bgimgurl", u.bgimgurl,
                "content", x.content, "imgs", x.imgs, "create_time", "" + x.time / 1000);
    }

    private Map<String, Object> topic(Topic x) {
        User u = user(x.userId);
        return map("id", x.id, "topicName", x.topicName, "topicContent", x.topicContent, "imgs", x.imgs,
                "nickname", u.nickname, "imgurl", u.imgurl, "create_time", "" + x.time / 1000);
    }

    private void edit(Post x, Map<String, String> p) {
        x.content = str(p, "content");
        x.sortId = str(p, "sortId");
        x.imgs = str(p, "imgs");
    }

    // shieldThem: the viewer hides the owner's posts; shieldMine: the owner hides them from the viewer
    private boolean hidden(Post x, User viewer) {
        return viewer.shieldThem.contains(x.userId) || user(x.userId).shieldMine.contains(viewer.id);
    }

    private static boolean labelled(Post x, String sortIds) {
        if (sortIds.isEmpty()) {
            return true;
        }
        List<String> own = Arrays.asList(x.sortId.split(","));
        for (String id : sortIds.split(",")) {
            if (own.contains(id.trim())) {
                return true;
            }
        }
        return false;
    }

    private User find(String id) {
        return byId(users, id, "用户不存在");
    }

    // the record of that id; when there is none, a refusal with err (null when err is null)
    private static <T extends Rec> T byId(List<T> l, String id, String err) {
        for (T x : l) {
            if (x.id.equals(id)) {
                return x;
            }
        }
        if (err == null) {
            return null;
        }
        throw no(err);
    }

    private static <T> List<T> newest(List<T> l) {
        List<T> r = new ArrayList<>(l);
        Collections.reverse(r);
        return r;
    }

    private static List<Object> page(List<Object> l, Map<String, String> p) {
        int size = p.containsKey("pageSize") ? Integer.parseInt(p.get("pageSize")) : l.size();
        int from = p.containsKey("pageNo") ? (Integer.parseInt(p.get("pageNo")) - 1) * size : 0;
        return from < 0 || from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    private String store(String name, byte[] data) {
        files.put(name, data);
        return root + "files/" + name;
    }

    private static byte[] qr(String text) throws IOException {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) {
                    img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (WriterException e) {
            throw new IOException(e);
        }
    }

    private static String md5(String s) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // a data file: -Dserver.<name>=<file>, else the class-path resource server/<name>.json
    private static JsonArray data(String name) throws IOException {
        String file = System.getProperty("server." + name);
        InputStream in = file != null ? new FileInputStream(file) : AlbumServer.class.getResourceAsStream(name + ".json");
        try (Reader r = new InputStreamReader(in, UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonArray();
        }
    }

    private static void form(String s, Map<String, String> p) throws IOException {
        for (String kv : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
            int i = kv.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    private static String js(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static String str(Map<String, String> p, String k) {
        return p.get(k) == null ? "" : p.get(k);
    }

    private static Refusal no(String errmsg) {
        return new Refusal(1, errmsg);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
