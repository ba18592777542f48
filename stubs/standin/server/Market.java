package standin.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Quotes computed from the shipped bars. Each symbol has daily bars [yyyymmdd, open, high, low,
 * close, volume] and one day of intraday bars [hhmm, price, volume]; the live day replays the
 * intraday bars, one step every tickSeconds, so prices, snapshots and ticks change over time.
 * US symbols also have "premarket" bars (the trade day's, before its session) and "afterhours"
 * bars (the previous trading day's, after its close), shaped as the intraday bars.
 */
public class Market {

    /** Called after each step with the symbols whose quote changed. */
    public interface Listener {
        void onChanged(List<Sym> changed);
    }

    public static class Sym {
        public final JsonObject data;
        public final JsonObject market;
        final JsonArray daily;
        final JsonArray intraday;
        /** Pre-market and after-hours bars, or null for a symbol without them. */
        final JsonArray premarket;
        final JsonArray afterhours;
        int step;

        Sym(JsonObject data, JsonObject market) {
            this.data = data;
            this.market = market;
            this.daily = data.getAsJsonArray("daily");
            this.intraday = data.getAsJsonArray("intraday");
            this.premarket = data.getAsJsonArray("premarket");
            this.afterhours = data.getAsJsonArray("afterhours");
        }

        public int marketId() {
            return data.get("market_id").getAsInt();
        }

        public String code() {
            return data.get("code").getAsString();
        }

        public String name() {
            return data.get("name").getAsString();
        }

        double bar(JsonArray bars, int i, int col) {
            return bars.get(i).getAsJsonArray().get(col).getAsDouble();
        }

        public double prevClose() {
            return bar(daily, daily.size() - 1, 4);
        }

        public double now() {
            return bar(intraday, step, 1);
        }

        double high() {
            double v = 0;
            for (int i = 0; i <= step; i++) v = Math.max(v, bar(intraday, i, 1));
            return v;
        }

        double low() {
            double v = Double.MAX_VALUE;
            for (int i = 0; i <= step; i++) v = Math.min(v, bar(intraday, i, 1));
            return v;
        }

        double volume() {
            double v = 0;
            for (int i = 0; i <= step; i++) v += bar(intraday, i, 2);
            return v;
        }

        double amount() {
            double v = 0;
            for (int i = 0; i <= step; i++) v += bar(intraday, i, 2) * bar(intraday, i, 1);
            return v;
        }

        double tick() {
            return market.get("tick").getAsDouble();
        }

        String tradeDay() {
            return market.get("trade_day").getAsString();
        }

        String time(int i) {
            return tradeDay() + String.format(Locale.US, "%04d", intraday.get(i).getAsJsonArray().get(0).getAsInt());
        }

        /** Day i (yyyyMMdd): daily bar i's, or the trade day for daily.size(). */
        String day(int i) {
            return i == daily.size() ? tradeDay() : daily.get(i).getAsJsonArray().get(0).getAsString();
        }

        /** The previous trading day (yyyyMMdd): the last daily bar's, whose close is prevClose. */
        String prevDay() {
            return daily.get(daily.size() - 1).getAsJsonArray().get(0).getAsString();
        }
    }

    private final JsonObject mData;
    private final List<Sym> mSymbols = new ArrayList<>();
    private final List<Listener> mListeners = new CopyOnWriteArrayList<>();
    private ScheduledExecutorService mTimer;

    Market(JsonObject data) {
        mData = data;
        for (JsonElement e : data.getAsJsonArray("symbols")) {
            JsonObject s = e.getAsJsonObject();
            mSymbols.add(new Sym(s, marketInfo(s.get("market_id").getAsInt())));
        }
    }

    public JsonObject marketInfo(int marketId) {
        for (JsonElement e : mData.getAsJsonArray("markets")) {
            if (e.getAsJsonObject().get("market_id").getAsInt() == marketId) return e.getAsJsonObject();
        }
        return null;
    }

    public JsonArray markets() {
        return mData.getAsJsonArray("markets");
    }

    public List<Sym> symbols() {
        return mSymbols;
    }

    public Sym find(int marketId, String code) {
        for (Sym s : mSymbols) {
            if (s.marketId() == marketId && s.code().equals(code)) return s;
        }
        return null;
    }

    /** The symbol of exchange "eid" with the code, as the requests that name an exchange rather than a market ask. */
    public Sym onExchange(JsonElement eid, String code) {
        for (Sym s : mSymbols) {
            if (s.market.get("exchange_id").equals(eid) && s.code().equals(code)) return s;
        }
        return null;
    }

    /** The indexes into daily (daily.size() for today) of the count trading days on or before last (yyyyMMdd), oldest first. */
    public static List<Integer> days(Sym s, long last, int count) {
        List<Integer> days = new ArrayList<>();
        for (int i = s.daily.size(); i >= 0 && days.size() < count; i--) {
            if (Long.parseLong(s.day(i)) <= last) days.add(0, i);
        }
        return days;
    }

    public void addListener(Listener l) {
        mListeners.add(l);
    }

    public void removeListener(Listener l) {
        mListeners.remove(l);
    }

    void startTicking() {
        long period = mData.get("tickSeconds").getAsLong();
        mTimer = Executors.newSingleThreadScheduledExecutor();
        mTimer.scheduleAtFixedRate(this::step, period, period, TimeUnit.SECONDS);
    }

    void stopTicking() {
        mTimer.shutdownNow();
    }

    /** Moves every symbol one intraday bar on; at the end of the bars the day starts again. */
    public void step() {
        List<Sym> changed = new ArrayList<>();
        synchronized (this) {
            for (Sym s : mSymbols) {
                // Volume grows on every step, so every symbol's quote changes.
                s.step = (s.step + 1) % s.intraday.size();
                changed.add(s);
            }
        }
        // Listeners run outside the lock; they take it again through the getters.
        for (Listener l : mListeners) l.onChanged(changed);
    }

    /** One snapshot value; unknown fields are null. */
    public synchronized JsonElement field(Sym s, String f) {
        double now = s.now(), prev = s.prevClose(), tick = s.tick();
        JsonObject d = s.data, m = s.market;
        if (d.has(f)) return d.get(f);
        if (f.startsWith("prev_") || f.startsWith("post_")) {
            JsonElement v = extended(s, f.startsWith("prev_"), f.substring(5));
            if (v != null) return v;
        }
        if (f.startsWith("buy_") || f.startsWith("sell_")) {
            boolean buy = f.startsWith("buy_");
            String[] p = f.split("_");
            if (p.length == 3) {
                int level = Integer.parseInt(p[2]);
                if (p[1].equals("price")) return num(round(buy ? now - tick * (level + 1) : now + tick * (level + 1)));
                if (p[1].equals("volume")) return num(bookVolume(s, level, buy));
                if (p[1].equals("broker")) return num(level % 3 + 1);
            }
            if (f.equals("buy_volume") || f.equals("sell_volume")) {
                double v = 0;
                for (int i = 0; i < 10; i++) v += bookVolume(s, i, buy);
                return num(v);
            }
            return JsonNull.INSTANCE;
        }
        switch (f) {
            case "time": return new JsonPrimitive(clientTime(s.time(s.step)) + ".000000");
            case "exchange_id": case "trade_time_id": case "dec": case "currency_code": return m.get(f);
            case "lot_size": return m.get("lot_size");
            case "trade_code": return d.get("code");
            case "sym_flag": case "delisting_date": case "trade_state": return new JsonPrimitive(0);
            case "quote_state": return new JsonPrimitive(3);
            case "now": case "close": return num(now);
            case "prev_close": case "prev_settle": return num(prev);
            case "open": return num(s.bar(s.intraday, 0, 1));
            case "high": return num(s.high());
            case "low": return num(s.low());
            case "volume": return num(s.volume());
            case "amount": return num(round(s.amount()));
            case "avg": return num(round(s.amount() / s.volume()));
            case "price_rise": return num(round(now - prev));
            case "price_rise_rate": case "rise_rate": return num((now - prev) / prev);
            case "price_amplitude": return num((s.high() - s.low()) / prev);
            case "market_value": case "market_cap": return num(round(now * d.get("all_capital").getAsDouble()));
            case "circ_value": return num(round(now * d.get("circ_capital").getAsDouble()));
            // In percent units (5.0 for 5%), as the app reads it.
            case "trade_rate": return num(s.volume() / d.get("circ_capital").getAsDouble() * 100);
            case "pe": case "pe_ttm": case "pe_static": case "c_pe_ttm": case "c_pe_static":
                return num(round(now / d.get("per_income").getAsDouble()));
            case "week52_high": case "year_high": case "history_high": return num(dailyExtreme(s, 2, true));
            case "week52_low": case "year_low": case "history_low": return num(dailyExtreme(s, 3, false));
            case "order_rate": {
                double b = field(s, "buy_volume").getAsDouble(), a = field(s, "sell_volume").getAsDouble();
                return num((b - a) / (b + a));
            }
            default: return JsonNull.INSTANCE;
        }
    }

    /**
     * A pre-market (prev_) or after-hours (post_) value over all the symbol's premarket or
     * afterhours bars: time (of the last bar, as "time" gives it), now (its price), high, low,
     * volume, amount; JsonNull for a symbol without those bars, null for other names (prev_close).
     */
    private JsonElement extended(Sym s, boolean pre, String f) {
        if (!java.util.Arrays.asList("time", "now", "high", "low", "volume", "amount").contains(f)) return null;
        JsonArray bars = pre ? s.premarket : s.afterhours;
        if (bars == null || bars.size() == 0) return JsonNull.INSTANCE;
        int last = bars.size() - 1;
        double high = 0, low = Double.MAX_VALUE, volume = 0, amount = 0;
        for (int i = 0; i <= last; i++) {
            double p = s.bar(bars, i, 1), v = s.bar(bars, i, 2);
            high = Math.max(high, p);
            low = Math.min(low, p);
            volume += v;
            amount += v * p;
        }
        switch (f) {
            case "time": return new JsonPrimitive(clientTime((pre ? s.tradeDay() : s.prevDay())
                    + String.format(Locale.US, "%04d", bars.get(last).getAsJsonArray().get(0).getAsInt())) + ".000000");
            case "now": return num(s.bar(bars, last, 1));
            case "high": return num(high);
            case "low": return num(low);
            case "volume": return num(volume);
            default: return num(round(amount));
        }
    }

    private double bookVolume(Sym s, int level, boolean buy) {
        int lot = s.market.get("lot_size").getAsInt();
        return lot * ((s.step + level + (buy ? 1 : 4)) % 7 + 1);
    }

    private double dailyExtreme(Sym s, int col, boolean max) {
        double v = max ? 0 : Double.MAX_VALUE;
        for (int i = 0; i < s.daily.size(); i++) v = max ? Math.max(v, s.bar(s.daily, i, col)) : Math.min(v, s.bar(s.daily, i, col));
        return max ? Math.max(v, s.high()) : Math.min(v, s.low());
    }

    static JsonPrimitive num(double v) {
        return new JsonPrimitive(v);
    }

    static double round(double v) {
        return round(v, 3);
    }

    /** v to the given decimal places: a ratio sent as a fraction keeps places - 2 decimals of a percent. */
    static double round(double v, int places) {
        double f = Math.pow(10, places);
        return Math.round(v * f) / f;
    }

    /** A row with one value per field, in the order asked, all of one step. */
    public synchronized JsonArray row(Sym s, JsonArray fields) {
        JsonArray row = new JsonArray();
        for (JsonElement f : fields) row.add(field(s, f.getAsString()));
        return row;
    }

    /** A list's fields: those asked, then market_id and code when not asked, as a quote server names each row's symbol. */
    static JsonArray named(JsonArray fields) {
        JsonArray named = fields.deepCopy();
        for (String f : new String[]{"market_id", "code"}) if (!named.contains(new JsonPrimitive(f))) named.add(f);
        return named;
    }

    /** A snapshot as an object (pushes carry objects), all of one step: the book levels follow the same price. */
    public synchronized JsonObject object(Sym s, JsonArray fields) {
        JsonObject o = new JsonObject();
        for (JsonElement f : fields) o.add(f.getAsString(), field(s, f.getAsString()));
        return o;
    }

    /**
     * K-line rows. Daily types come from the daily bars plus today's bar so far (week, month and
     * year merge them); minute types from today's intraday bars up to now, merged per N bars of
     * the shipped bar length. endTime (yyyyMMdd[hhmm] or the client's yyyy-M-d[ H:m:s]) and count cut
     * the list from the end. Times go out as the client parses them: yyyy-MM-dd HH:mm:ss.
     */
    public synchronized JsonArray kline(Sym s, String type, JsonArray fields, String endTime, int count) {
        List<double[]> bars = new ArrayList<>();
        List<String> times = new ArrayList<>();
        if (type.startsWith("min")) {
            int minutes = type.equals("min") ? 1 : Integer.parseInt(type.substring(3));
            int per = Math.max(1, minutes / mData.get("intradayMinutes").getAsInt());
            for (int i = 0; i <= s.step; i += per) {
                double[] b = null;
                for (int j = i; j < i + per && j <= s.step; j++) {
                    double p = s.bar(s.intraday, j, 1), v = s.bar(s.intraday, j, 2);
                    double open = j == 0 ? s.prevClose() : s.bar(s.intraday, j - 1, 1);
                    b = b == null ? new double[]{open, Math.max(open, p), Math.min(open, p), p, v, v * p}
                            : new double[]{b[0], Math.max(b[1], p), Math.min(b[2], p), p, b[4] + v, b[5] + v * p};
                }
                bars.add(b);
                times.add(s.time(Math.min(i + per - 1, s.step)));
            }
        } else {
            for (int i = 0; i < s.daily.size(); i++) {
                JsonArray d = s.daily.get(i).getAsJsonArray();
                bars.add(new double[]{d.get(1).getAsDouble(), d.get(2).getAsDouble(), d.get(3).getAsDouble(),
                        d.get(4).getAsDouble(), d.get(5).getAsDouble(), d.get(5).getAsDouble() * d.get(4).getAsDouble()});
                times.add(d.get(0).getAsString() + "0000");
            }
            bars.add(new double[]{s.bar(s.intraday, 0, 1), s.high(), s.low(), s.now(), s.volume(), s.amount()});
            times.add(s.tradeDay() + "0000");
            int len = type.equals("week") ? 5 : type.equals("month") ? 21 : type.equals("year") ? 250 : type.equals("day90") ? 90 : 1;
            if (len > 1) merge(bars, times, len);
        }
        JsonArray rows = new JsonArray();
        int last = times.size() - 1;
        if (endTime != null && !endTime.isEmpty()) {
            while (last >= 0 && times.get(last).compareTo(compactTime(endTime)) > 0) last--;
        }
        for (int i = Math.max(0, last - count + 1); i <= last; i++) {
            rows.add(barRow(bars.get(i), times.get(i), fields));
        }
        return rows;
    }

    private static void merge(List<double[]> bars, List<String> times, int len) {
        List<double[]> out = new ArrayList<>();
        List<String> outTimes = new ArrayList<>();
        for (int i = 0; i < bars.size(); i += len) {
            double[] b = bars.get(i).clone();
            int j = i + 1;
            for (; j < i + len && j < bars.size(); j++) {
                double[] n = bars.get(j);
                b[1] = Math.max(b[1], n[1]); b[2] = Math.min(b[2], n[2]); b[3] = n[3]; b[4] += n[4]; b[5] += n[5];
            }
            out.add(b);
            outTimes.add(times.get(j - 1));
        }
        bars.clear(); bars.addAll(out);
        times.clear(); times.addAll(outTimes);
    }

    private static JsonArray barRow(double[] b, String time, JsonArray fields) {
        JsonArray row = new JsonArray();
        for (JsonElement f : fields) {
            switch (f.getAsString()) {
                case "time": row.add(clientTime(time)); break;
                case "trade_day": row.add(time.substring(0, 8)); break;
                case "open": row.add(b[0]); break;
                case "high": row.add(b[1]); break;
                case "low": row.add(b[2]); break;
                case "close": case "price": row.add(b[3]); break;
                case "volume": row.add(b[4]); break;
                case "amount": row.add(round(b[5])); break;
                case "avg": row.add(round(b[5] / b[4])); break;
                default: row.add(0); break;
            }
        }
        return row;
    }

    /**
     * Today's trend points up to now, one a minute as the chart lays them out: each bar's price is
     * reached at its time, on a straight line from the bar before, and its volume is spread over
     * those minutes.
     */
    public synchronized JsonArray trend(Sym s, JsonArray fields) {
        return trendRows(s.tradeDay(), minutePoints(s, s.intraday, s.step, new ArrayList<>()), fields);
    }

    /**
     * A US trend range (sf 120), laid out as today's trend: "prev" the premarket bars, "in" today's
     * bars up to now, "all" both in a row, "post" the afterhours bars (of the previous trading
     * day, Sym.prevDay); no points for a symbol without those bars.
     */
    public synchronized JsonArray usTrend(Sym s, String range, JsonArray fields) {
        List<double[]> points = new ArrayList<>();
        JsonArray extended = range.equals("post") ? s.afterhours : range.equals("in") ? null : s.premarket;
        if (extended != null) minutePoints(s, extended, extended.size() - 1, points);
        if (range.equals("in") || range.equals("all")) minutePoints(s, s.intraday, s.step, points);
        return trendRows(range.equals("post") ? s.prevDay() : s.tradeDay(), points, fields);
    }

    /**
     * Appends [minute of day, price, volume] points, one a minute, for bars 0..last: each bar's price
     * is reached at its time, on a straight line from the point before (the first point alone at
     * its bar's minute), and its volume is spread over those minutes.
     */
    private static List<double[]> minutePoints(Sym s, JsonArray bars, int last, List<double[]> points) {
        for (int i = 0; i <= last; i++) {
            int to = minutes(bars.get(i).getAsJsonArray().get(0).getAsInt());
            double[] prior = points.isEmpty() ? null : points.get(points.size() - 1);
            int from = prior == null ? to - 1 : (int) prior[0];
            double p = s.bar(bars, i, 1), before = prior == null ? p : prior[1];
            double volume = s.bar(bars, i, 2) / (to - from);
            for (int m = from + 1; m <= to; m++) {
                points.add(new double[]{m, m == to ? p : before + (p - before) * (m - from) / (to - from), volume});
            }
        }
        return points;
    }

    /**
     * An earlier day's trend from its daily bar, over the minutes of today's bars: from the open to
     * the low and the high (the high first on a day that closed lower) and on to the close, the
     * volume spread evenly; today's (day daily.size()) as it has gone so far.
     */
    public JsonArray trend(Sym s, int day, JsonArray fields) {
        if (day == s.daily.size()) return trend(s, fields);
        JsonArray d = s.daily.get(day).getAsJsonArray();
        double open = d.get(1).getAsDouble(), close = d.get(4).getAsDouble();
        boolean rose = close >= open;
        double[] path = {open, d.get(rose ? 3 : 2).getAsDouble(), d.get(rose ? 2 : 3).getAsDouble(), close};
        int first = minutes(s.intraday.get(0).getAsJsonArray().get(0).getAsInt());
        int span = minutes(s.intraday.get(s.intraday.size() - 1).getAsJsonArray().get(0).getAsInt()) - first;
        double volume = d.get(5).getAsDouble() / (span + 1);
        List<double[]> points = new ArrayList<>();
        for (int m = 0; m <= span; m++) {
            double at = 3.0 * m / span;
            int leg = Math.min(2, (int) at);
            points.add(new double[]{first + m, path[leg] + (path[leg + 1] - path[leg]) * (at - leg), volume});
        }
        return trendRows(d.get(0).getAsString(), points, fields);
    }

    /**
     * Volume rate rows [time, rate] of a day (a daily bar's index, or daily.size() for today), one a
     * minute as its trend lays the day out: the volume per minute so far over the average volume per
     * minute of the five days before (their daily volume over the minutes of a day). Times are the
     * minute's wall-clock time read as UTC, in seconds, as the chart matches them to its points.
     */
    public synchronized JsonArray volumeRate(Sym s, int day) {
        JsonArray fields = new JsonArray();
        fields.add("time");
        fields.add("volume");
        int days = Math.min(5, day), span = minutes(s.intraday.get(s.intraday.size() - 1).getAsJsonArray().get(0).getAsInt())
                - minutes(s.intraday.get(0).getAsJsonArray().get(0).getAsInt());
        double avg = 0, volume = 0;
        for (int i = day - days; i < day; i++) avg += s.bar(s.daily, i, 5) / days / (span + 1);
        JsonArray rows = new JsonArray();
        for (JsonElement e : trend(s, day, fields)) {
            JsonArray t = e.getAsJsonArray(), row = new JsonArray();
            volume += t.get(1).getAsDouble();
            row.add(java.time.LocalDateTime.parse(t.get(0).getAsString().replace(' ', 'T')).toEpochSecond(java.time.ZoneOffset.UTC));
            row.add(round(volume / (rows.size() + 1) / avg));
            rows.add(row);
        }
        return rows;
    }

    /** Trend rows of a day (yyyyMMdd) from [minute of day, price, volume] points, with the running average. */
    private static JsonArray trendRows(String day, List<double[]> points, JsonArray fields) {
        JsonArray rows = new JsonArray();
        double vol = 0, amount = 0;
        for (double[] q : points) {
            double p = round(q[1]);
            vol += q[2];
            amount += q[2] * p;
            String time = day + String.format(Locale.US, "%02d%02d", (int) q[0] / 60, (int) q[0] % 60);
            JsonArray row = barRow(new double[]{p, p, p, p, q[2], q[2] * p}, time, fields);
            for (int k = 0; k < fields.size(); k++) {
                if (fields.get(k).getAsString().equals("avg")) row.set(k, num(round(amount / vol)));
            }
            rows.add(row);
        }
        return rows;
    }

    public static final String[] TICK_FIELDS = {"time", "flag", "price", "volume", "amount", "hold", "index", "trade_day", "trade_type"};

    /**
     * Ticks of today (one per intraday bar) up to now, the last count at or before time (the
     * client's yyyy-M-d H:m:s.SSSSSS); tick times go out as "yyyy-MM-dd HH:mm:ss.SSSSSS".
     */
    public synchronized JsonArray ticks(Sym s, JsonArray fields, String time, int count) {
        int last = s.step;
        if (time != null && !time.isEmpty()) {
            while (last >= 0 && s.time(last).compareTo(compactTime(time)) > 0) last--;
        }
        JsonArray rows = new JsonArray();
        for (int i = Math.max(0, last - count + 1); i <= last; i++) rows.add(tick(s, i, fields));
        return rows;
    }

    synchronized JsonArray tick(Sym s, int i, JsonArray fields) {
        double p = s.bar(s.intraday, i, 1), v = s.bar(s.intraday, i, 2);
        double before = i == 0 ? s.prevClose() : s.bar(s.intraday, i - 1, 1);
        JsonArray row = new JsonArray();
        for (JsonElement f : fields) {
            switch (f.getAsString()) {
                case "time": row.add(clientTime(s.time(i)) + ".000000"); break;
                case "flag": row.add(p > before ? 1 : p < before ? 2 : 0); break;
                case "price": row.add(p); break;
                case "volume": row.add((long) v); break;
                case "amount": row.add(round(p * v)); break;
                case "trade_day": row.add(s.tradeDay()); break;
                case "trade_type": row.add("T"); break;
                default: row.add(0); break;
            }
        }
        return row;
    }

    /**
     * One trading day (yyyy-MM-dd) of a symbol's market as sf 4 lists it: {day (yyyyMMdd), open,
     * close, sections:[{open, close}], mid_day}, times as "yyyy-MM-dd HH:mm:ss". The sections are the
     * runs of the shipped intraday bars, each bar starting at its time and lasting intradayMinutes.
     */
    public JsonObject tradeDay(Sym s, String day) {
        int len = mData.get("intradayMinutes").getAsInt();
        JsonArray sections = new JsonArray();
        int start = -1, prevEnd = -1;
        for (JsonElement e : s.intraday) {
            int t = minutes(e.getAsJsonArray().get(0).getAsInt());
            if (t != prevEnd) {
                if (start >= 0) sections.add(openClose(day, start, prevEnd));
                start = t;
            }
            prevEnd = t + len;
        }
        sections.add(openClose(day, start, prevEnd));
        JsonObject d = new JsonObject();
        d.addProperty("day", day.replace("-", ""));
        d.add("open", sections.get(0).getAsJsonObject().get("open"));
        d.add("close", sections.get(sections.size() - 1).getAsJsonObject().get("close"));
        d.add("sections", sections);
        if (sections.size() > 1) {
            d.add("mid_day", new JsonObject());
            d.getAsJsonObject("mid_day").add("open", sections.get(0).getAsJsonObject().get("close"));
            d.getAsJsonObject("mid_day").add("close", sections.get(1).getAsJsonObject().get("open"));
        }
        return d;
    }

    /** yyyyMMddHHmm as the client parses bar and tick times: yyyy-MM-dd HH:mm:ss. */
    static String clientTime(String t) {
        return t.substring(0, 4) + "-" + t.substring(4, 6) + "-" + t.substring(6, 8) + " "
                + t.substring(8, 10) + ":" + t.substring(10, 12) + ":00";
    }

    /** A client time (yyyy-M-d[ H:m[:s[.S]]]) as yyyyMMdd[HHmm], to compare with bar times; others pass. */
    static String compactTime(String t) {
        if (!t.contains("-")) return t;
        String[] p = t.split("[-: .]");
        StringBuilder b = new StringBuilder(p[0]);
        for (int i = 1; i < Math.min(p.length, 5); i++) b.append(String.format(Locale.US, "%02d", Integer.parseInt(p[i])));
        return b.toString();
    }

    private static int minutes(int hhmm) {
        return hhmm / 100 * 60 + hhmm % 100;
    }

    private static JsonObject openClose(String day, int open, int close) {
        JsonObject o = new JsonObject();
        o.addProperty("open", String.format(Locale.US, "%s %02d:%02d:00", day, open / 60, open % 60));
        o.addProperty("close", String.format(Locale.US, "%s %02d:%02d:00", day, close / 60, close % 60));
        return o;
    }

    public int step(Sym s) {
        return s.step;
    }

    /** Broker queue of a symbol: 3 seats per price level, taken from the market's broker list. */
    public synchronized JsonObject brokerQueue(Sym s) {
        JsonArray seats = mData.getAsJsonArray("brokers");
        JsonObject q = new JsonObject();
        q.addProperty("code", s.code());
        q.addProperty("market_id", s.marketId());
        JsonArray fields = new JsonArray();
        fields.add("level");
        fields.add("broker_seat");
        q.add("bq_fields", fields);
        JsonArray buys = new JsonArray(), sells = new JsonArray();
        for (int level = 1; level <= 3; level++) {
            for (int k = 0; k < 3; k++) {
                JsonArray b = new JsonArray();
                b.add(level);
                b.add(seats.get((s.step + level + k) % seats.size()).getAsJsonObject().get("seat"));
                buys.add(b);
                JsonArray a = new JsonArray();
                a.add(level);
                a.add(seats.get((s.step + level * 2 + k) % seats.size()).getAsJsonObject().get("seat"));
                sells.add(a);
            }
        }
        q.add("buys", buys);
        q.add("sells", sells);
        return q;
    }
}
