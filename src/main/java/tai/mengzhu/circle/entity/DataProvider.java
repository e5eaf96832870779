/*
 * Builds and caches the app's built-in data: a 30-colour bead palette, twelve 16x16 bead
 * templates, ten colour schemes, three tutorials and ten tips, with lookup and filter helpers over
 * them. Each cached list is built on the first getter call, stored in a static field, and that
 * same instance is returned on every later call. Templates are written as character grids and
 * turned by patternToJson into nested JSON arrays of palette indices. countColors and countBeads
 * then derive each template's colour and bead counts from that JSON, so the stored counts follow
 * the grid data.
 */
package tai.mengzhu.circle.entity;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 内置数据提供器 —— 模板、颜色方案、教程数据
 */
public class DataProvider {

    /**
     * Lazily filled caches, one per getter; null means the list has not been built yet, and once
     * built the same mutable ArrayList is handed to every caller, so changes made by one caller
     * are seen by all later ones.
     */
    private static List<BeadColor> beadColors;
    private static List<TemplateModel> templates;
    private static List<ColorSchemeModel> colorSchemes;
    private static List<TutorialModel> tutorials;
    private static List<String> tips;

    // =====================================================================
    //  基础拼豆颜色（30色，拼豆常用色）
    // =====================================================================
    public static List<BeadColor> getBeadColors() {
        // Built only on the first call; each colour's id equals its position in the list (0 to
        // 29), which is what getBeadColor, countColors and the template indices rely on.
        if (beadColors == null) {
            beadColors = new ArrayList<>();
            // 中性色
            beadColors.add(new BeadColor(0, "白色", Color.parseColor("#FFFFFF"), "#FFFFFF"));
            beadColors.add(new BeadColor(1, "浅灰", Color.parseColor("#E8E8E8"), "#E8E8E8"));
            beadColors.add(new BeadColor(2, "灰色", Color.parseColor("#C8C8C8"), "#C8C8C8"));
            beadColors.add(new BeadColor(3, "深灰", Color.parseColor("#888888"), "#888888"));
            beadColors.add(new BeadColor(4, "炭黑", Color.parseColor("#3D3D3D"), "#3D3D3D"));
            beadColors.add(new BeadColor(5, "黑色", Color.parseColor("#000000"), "#000000"));
            // 暖色
            beadColors.add(new BeadColor(6, "奶油橘", Color.parseColor("#FF8C69"), "#FF8C69"));
            beadColors.add(new BeadColor(7, "珊瑚红", Color.parseColor("#FF6347"), "#FF6347"));
            beadColors.add(new BeadColor(8, "深红", Color.parseColor("#DC143C"), "#DC143C"));
            beadColors.add(new BeadColor(9, "暗红", Color.parseColor("#8B0000"), "#8B0000"));
            beadColors.add(new BeadColor(10, "浅粉", Color.parseColor("#FFB6C1"), "#FFB6C1"));
            beadColors.add(new BeadColor(11, "亮粉", Color.parseColor("#FF69B4"), "#FF69B4"));
            beadColors.add(new BeadColor(12, "紫红", Color.parseColor("#C71585"), "#C71585"));
            beadColors.add(new BeadColor(13, "奶黄", Color.parseColor("#FFD93D"), "#FFD93D"));
            beadColors.add(new BeadColor(14, "橙色", Color.parseColor("#FFA500"), "#FFA500"));
            beadColors.add(new BeadColor(15, "金黄", Color.parseColor("#DAA520"), "#DAA520"));
            beadColors.add(new BeadColor(16, "棕色", Color.parseColor("#8B4513"), "#8B4513"));
            beadColors.add(new BeadColor(17, "金色", Color.parseColor("#FFD700"), "#FFD700"));
            // 冷色
            beadColors.add(new BeadColor(18, "薄荷绿", Color.parseColor("#7EC8A4"), "#7EC8A4"));
            beadColors.add(new BeadColor(19, "翠绿", Color.parseColor("#3CB371"), "#3CB371"));
            beadColors.add(new BeadColor(20, "墨绿", Color.parseColor("#2E8B57"), "#2E8B57"));
            beadColors.add(new BeadColor(21, "深绿", Color.parseColor("#006400"), "#006400"));
            beadColors.add(new BeadColor(22, "嫩绿", Color.parseColor("#98FB98"), "#98FB98"));
            beadColors.add(new BeadColor(23, "天蓝", Color.parseColor("#87CEEB"), "#87CEEB"));
            beadColors.add(new BeadColor(24, "宝蓝", Color.parseColor("#4169E1"), "#4169E1"));
            beadColors.add(new BeadColor(25, "藏青", Color.parseColor("#000080"), "#000080"));
            // 其他
            beadColors.add(new BeadColor(26, "紫色", Color.parseColor("#9370DB"), "#9370DB"));
            beadColors.add(new BeadColor(27, "深紫", Color.parseColor("#8B008B"), "#8B008B"));
            beadColors.add(new BeadColor(28, "卡其", Color.parseColor("#D2B48C"), "#D2B48C"));
            beadColors.add(new BeadColor(29, "麦色", Color.parseColor("#F5DEB3"), "#F5DEB3"));
        }
        // Later calls skip the block above and return the same list instance.
        return beadColors;
    }

    /**
     * 根据索引获取颜色
     */
    public static BeadColor getBeadColor(int index) {
        // Goes through getBeadColors so the palette is built even if this is the first access.
        List<BeadColor> colors = getBeadColors();
        // Any index outside 0..size-1 falls back to the first entry instead of throwing; for
        // example, -1 (the empty-cell marker) or 30 both return the colour at index 0.
        return colors.get(index >= 0 && index < colors.size() ? index : 0);
    }

    /**
     * 解析图案数据，统计颜色数量
     */
    public static int countColors(String pixelDataJson) {
        // Null or empty input counts as zero colours without scanning.
        if (pixelDataJson == null || pixelDataJson.isEmpty()) return 0;
        // 简单解析：按数字统计不同颜色的数量
        boolean[] colorUsed = new boolean[30];
        // One slot per palette index 0..29; a slot is set when a number starting at position i
        // names that index, and the set slots are counted at the end.
        for (int i = 0; i < pixelDataJson.length(); i++) {
            char c = pixelDataJson.charAt(i);
            // A number is taken only at its first digit: the previous character must be neither a
            // digit (so the 8 of 18 is not read again as 8) nor '-' (so the 1 of -1, the empty
            // marker, is ignored).
            if (Character.isDigit(c) && (i == 0 || (pixelDataJson.charAt(i - 1) != '-'
                    && !Character.isDigit(pixelDataJson.charAt(i - 1))))) {
                int val = c - '0';
                // Reads at most two digits, which covers the palette range; for ",18," the '1'
                // gives val 1, then the next '8' makes it 1*10+8 = 18.
                if (i + 1 < pixelDataJson.length() && Character.isDigit(pixelDataJson.charAt(i + 1))) {
                    val = val * 10 + (pixelDataJson.charAt(i + 1) - '0');
                }
                // Values of 30 or more are dropped, so they never index past the 30-slot array.
                if (val >= 0 && val < 30) {
                    colorUsed[val] = true;
                }
            }
        }
        // Trace: "[[-1,4,18,4]]" marks slots 4 and 18 and returns 2; repeated indices count once.
        int count = 0;
        for (boolean used : colorUsed) {
            if (used) count++;
        }
        return count;
    }

    /**
     * 统计使用的总豆数
     */
    public static int countBeads(String pixelDataJson) {
        // Null or empty input counts as zero beads.
        if (pixelDataJson == null || pixelDataJson.isEmpty()) return 0;
        int count = 0;
        for (int i = 0; i < pixelDataJson.length(); i++) {
            char c = pixelDataJson.charAt(i);
            // Steps past the '-' of -1; the following '1' is then left out by the
            // previous-character test below, since it comes after '-'.
            if (c == '-' && i + 1 < pixelDataJson.length() && pixelDataJson.charAt(i + 1) == '1') {
                continue; // 跳过空位 -1
            }
            // 两位数的颜色索引只在首位计数一次
            if (Character.isDigit(c) && (i == 0 || (pixelDataJson.charAt(i - 1) != '-'
                    && !Character.isDigit(pixelDataJson.charAt(i - 1))))) {
                // Counts every non-empty cell once, duplicates included; for "[[-1,4,18,4]]" the
                // result is 3 (4, 18 and 4), while countColors on the same text gives 2.
                count++;
            }
        }
        return count;
    }

    // =====================================================================
    //  内置拼豆模板
    //  每个模板16x16网格
    //  [colorIndex, ...] 每行16个数字，-1表示空位
    // =====================================================================

    public static List<TemplateModel> getTemplates() {
        // All twelve templates are built together on the first call, each passed through
        // createTemplate, which also fills their pixel JSON and counts.
        if (templates == null) {
            templates = new ArrayList<>();

            // ---------- 动物 ----------
            templates.add(createTemplate(1, "小猫脸", "动物", 16, "简单", new String[]{
                "................",
                "................",
                "...44......44...",
                "..4444....4444..",
                "..4444....4444..",
                ".44444444444444.",
                ".44444444444444.",
                ".44554444554444.",
                ".44554444554444.",
                ".44444444444444.",
                ".44444477444444.",
                ".44444788744444.",
                ".44444777444444.",
                ".44444444444444.",
                "..444444444444..",
                "................"
            }));

            // Each string is one grid row from top to bottom; '.' is an empty cell and every other
            // character is mapped to a palette index by patternToJson.
            templates.add(createTemplate(2, "小鱼", "动物", 16, "简单", new String[]{
                "................",
                "................",
                "......6666......",
                "....66666666....",
                "...6666666666...",
                "..666666666666..",
                "..666666666666..",
                "..664466664466..",
                "..666666666666..",
                "...6666666666...",
                "....66666666....",
                ".....6666.......",
                "....66..66......",
                "...66....66.....",
                "................",
                "................"
            }));

            // ---------- 植物 ----------
            templates.add(createTemplate(3, "小花", "植物", 16, "简单", new String[]{
                "................",
                ".......77.......",
                "......7777......",
                ".....777777.....",
                "......7777......",
                "....77.77.77....",
                "....7..77..7....",
                ".......88.......",
                ".......88.......",
                "......i888......",
                "......i888......",
                ".....ii888......",
                "....iii888......",
                "...iiii888......",
                "..iiii..........",
                "................"
            }));

            // Letters map past index 9, so 'i' here becomes index 18 in the pixel data.
            templates.add(createTemplate(4, "小树", "植物", 16, "中等", new String[]{
                "................",
                ".......i........",
                "......iii.......",
                "......iii.......",
                ".....iiiii......",
                ".....iiiii......",
                "....iiiiiii.....",
                "....iiiiiii.....",
                "...iiiiiiiii....",
                "...iiiiiiiii....",
                "..iiiiiiiiiii...",
                "......iii.......",
                "......iii.......",
                "......iii.......",
                ".....iiiii......",
                "................"
            }));

            // ---------- 食物 ----------
            templates.add(createTemplate(5, "纸杯蛋糕", "食物", 16, "中等", new String[]{
                "................",
                ".......e........",
                "......eee.......",
                ".....eeeee......",
                "....eeeeeee.....",
                "...eeeeeeeee....",
                "...888888888....",
                "..88888888888...",
                "..iiiiiiiiiii...",
                "..iiiiiiiiiii...",
                "..iiiiiiiiiii...",
                "..111111111111..",
                "..1.1.1.1.1.1...",
                "..1.1.1.1.1.1...",
                "..111111111111..",
                "................"
            }));

            // Digits and letters can be mixed in one row; this row holds index 4 and index 18
            // ('i').
            templates.add(createTemplate(6, "苹果", "食物", 16, "简单", new String[]{
                "................",
                "........4.......",
                "........4.......",
                ".......i44......",
                ".....88888......",
                "....8888888.....",
                "...888888888....",
                "..88888888888...",
                "..88888888888...",
                "..88888888888...",
                "..88888888888...",
                "...888888888....",
                "....8888888.....",
                ".....88888......",
                "................",
                "................"
            }));

            // ---------- 卡通 ----------
            templates.add(createTemplate(7, "笑脸", "卡通", 16, "简单", new String[]{
                "................",
                ".....111111.....",
                "...1111111111...",
                "..111111111111..",
                ".11111111111111.",
                ".11111111111111.",
                ".11155111155111.",
                ".11155111155111.",
                ".11111111111111.",
                ".11111111111111.",
                ".11117711771111.",
                ".11117711771111.",
                "..1111177711111.",
                "...1111111111...",
                ".....111111.....",
                "................"
            }));

            templates.add(createTemplate(8, "爱心", "卡通", 16, "简单", new String[]{
                "................",
                "................",
                "..888....888....",
                ".88888..88888...",
                ".8888888888888..",
                ".8888888888888..",
                ".8888888888888..",
                "..888888888888..",
                "...8888888888...",
                "....88888888....",
                ".....888888.....",
                "......8888......",
                ".......88.......",
                "................",
                "................",
                "................"
            }));

            // ---------- 节日 ----------
            templates.add(createTemplate(9, "礼物盒", "节日", 16, "中等", new String[]{
                "................",
                ".......77.......",
                "......7777......",
                ".....777777.....",
                "....77777777....",
                "...7777777777...",
                "..444444444444..",
                "..44e44444e444..",
                "..44e44444e444..",
                "..44e44444e444..",
                "..44e44444e444..",
                "..44e44444e444..",
                "..44e44444e444..",
                "..444444444444..",
                "..444444444444..",
                "................"
            }));

            // The trunk rows use 'j', which patternToJson maps to index 19.
            templates.add(createTemplate(10, "圣诞树", "节日", 16, "中等", new String[]{
                "................",
                ".......i........",
                "......iii.......",
                ".....iiiii......",
                "....iiiiiii.....",
                "...iiiiiiiii....",
                "..iiiiiiiiiii...",
                ".iiiiiiiiiiiii..",
                "..iiiiiiiiiii...",
                "...iiiiiiiii....",
                "....iiiiiii.....",
                ".....iiiii......",
                "......iii.......",
                "......jjj.......",
                "......jjj.......",
                "................"
            }));

            // ---------- 字母 ----------
            templates.add(createTemplate(11, "字母A", "字母", 16, "简单", new String[]{
                "................",
                "................",
                "......7777......",
                "......7777......",
                ".....777777.....",
                ".....777777.....",
                "....77777777....",
                "....77777777....",
                "...7777777777...",
                "...7777777777...",
                "..777777777777..",
                "..777777777777..",
                ".77777777777777.",
                ".77777777777777.",
                ".77777777777777.",
                "................"
            }));

            // The size argument is passed as given and is not checked against the number or length
            // of the rows.
            templates.add(createTemplate(12, "字母B", "字母", 16, "简单", new String[]{
                "................",
                "................",
                ".7777777777.....",
                ".77777777777....",
                ".777777777777...",
                ".777777777777...",
                ".7777777777.....",
                ".777777777777...",
                ".7777777777777..",
                ".7777777777777..",
                ".7777777777777..",
                ".7777777777777..",
                ".777777777777...",
                ".7777777777.....",
                "................",
                "................"
            }));
        }
        // Later calls return the cached list without rebuilding.
        return templates;
    }

    /**
     * 按分类获取模板
     */
    public static List<TemplateModel> getTemplatesByCategory(String category) {
        // A fresh list is built on every call, so the caller may change it without touching the
        // cache; the templates inside it are the cached objects themselves.
        List<TemplateModel> result = new ArrayList<>();
        for (TemplateModel t : getTemplates()) {
            // Exact string match on the category; a null argument matches nothing and yields an
            // empty list.
            if (t.getCategory().equals(category)) {
                result.add(t);
            }
        }
        return result;
    }

    /**
     * 按id获取模板
     */
    public static TemplateModel getTemplateById(int id) {
        // Linear search over the cached templates; returns the first with a matching id.
        for (TemplateModel t : getTemplates()) {
            if (t.getId() == id) return t;
        }
        // An unknown id gives null, so callers must check before use.
        return null;
    }

    /**
     * Arrays.asList returns a fixed-size list: elements can be replaced, but add or remove throws
     * UnsupportedOperationException.
     */
    public static List<String> getCategories() {
        return Arrays.asList("动物", "植物", "食物", "卡通", "节日", "字母");
    }

    // =====================================================================
    //  内置颜色方案（10套）
    // =====================================================================

    public static List<ColorSchemeModel> getColorSchemes() {
        // All ten schemes are created on first use; the categories set here are the ones
        // getColorSchemesByCategory can match.
        if (colorSchemes == null) {
            colorSchemes = new ArrayList<>();

            // The colours are passed as varargs, so schemes may hold different numbers of colours;
            // this one has five.
            colorSchemes.add(createScheme(1, "暖阳橘调", "暖色系",
                    Color.parseColor("#FF8C69"), Color.parseColor("#FFD93D"),
                    Color.parseColor("#FFA500"), Color.parseColor("#FF6347"),
                    Color.parseColor("#DAA520")));

            // This scheme has six colours, showing that the length is not fixed.
            colorSchemes.add(createScheme(2, "夕阳余晖", "暖色系",
                    Color.parseColor("#FF6347"), Color.parseColor("#DC143C"),
                    Color.parseColor("#8B0000"), Color.parseColor("#FFA500"),
                    Color.parseColor("#FFD700"), Color.parseColor("#FF8C69")));

            colorSchemes.add(createScheme(3, "薄荷清凉", "冷色系",
                    Color.parseColor("#7EC8A4"), Color.parseColor("#87CEEB"),
                    Color.parseColor("#98FB98"), Color.parseColor("#3CB371"),
                    Color.parseColor("#4169E1")));

            colorSchemes.add(createScheme(4, "深海蓝调", "冷色系",
                    Color.parseColor("#4169E1"), Color.parseColor("#000080"),
                    Color.parseColor("#87CEEB"), Color.parseColor("#9370DB"),
                    Color.parseColor("#7EC8A4")));

            colorSchemes.add(createScheme(5, "森林漫步", "自然系",
                    Color.parseColor("#2E8B57"), Color.parseColor("#3CB371"),
                    Color.parseColor("#7EC8A4"), Color.parseColor("#8B4513"),
                    Color.parseColor("#D2B48C"), Color.parseColor("#98FB98")));

            colorSchemes.add(createScheme(6, "大地之色", "自然系",
                    Color.parseColor("#8B4513"), Color.parseColor("#D2B48C"),
                    Color.parseColor("#F5DEB3"), Color.parseColor("#3CB371"),
                    Color.parseColor("#DAA520")));

            colorSchemes.add(createScheme(7, "糖果彩虹", "糖果系",
                    Color.parseColor("#FF69B4"), Color.parseColor("#FFD93D"),
                    Color.parseColor("#87CEEB"), Color.parseColor("#7EC8A4"),
                    Color.parseColor("#FFB6C1"), Color.parseColor("#9370DB")));

            colorSchemes.add(createScheme(8, "草莓牛奶", "糖果系",
                    Color.parseColor("#FFB6C1"), Color.parseColor("#FF69B4"),
                    Color.parseColor("#FFD93D"), Color.parseColor("#FFFFFF"),
                    Color.parseColor("#FF8C69")));

            colorSchemes.add(createScheme(9, "莫兰迪灰粉", "莫兰迪系",
                    Color.parseColor("#D2B48C"), Color.parseColor("#F5DEB3"),
                    Color.parseColor("#C8C8C8"), Color.parseColor("#FFB6C1"),
                    Color.parseColor("#888888")));

            colorSchemes.add(createScheme(10, "莫兰迪蓝灰", "莫兰迪系",
                    Color.parseColor("#888888"), Color.parseColor("#C8C8C8"),
                    Color.parseColor("#87CEEB"), Color.parseColor("#D2B48C"),
                    Color.parseColor("#3D3D3D"), Color.parseColor("#F5DEB3")));
        }
        return colorSchemes;
    }

    /**
     * Returns a new list on each call; the schemes inside are the cached objects, so changing one,
     * such as its favourite flag, changes it for every caller.
     */
    public static List<ColorSchemeModel> getColorSchemesByCategory(String category) {
        List<ColorSchemeModel> result = new ArrayList<>();
        for (ColorSchemeModel s : getColorSchemes()) {
            // Exact match only; "全部" from getColorCategories is set on no scheme, so filtering by
            // it returns an empty list.
            if (s.getCategory().equals(category)) {
                result.add(s);
            }
        }
        return result;
    }

    /**
     * The first entry, "全部", is not a category of any scheme built in getColorSchemes; the others
     * match the categories used there.
     */
    public static List<String> getColorCategories() {
        return Arrays.asList("全部", "暖色系", "冷色系", "自然系", "糖果系", "莫兰迪系");
    }

    // =====================================================================
    //  配色灵感
    // =====================================================================

    public static List<String[]> getInspirations() {
        // Not cached: a new list is built on each call, and each entry is a two-element array
        // holding a name and a comma-separated string of hex colours.
        List<String[]> inspirations = new ArrayList<>();
        inspirations.add(new String[]{"海洋世界", "#87CEEB,#4169E1,#7EC8A4"});
        inspirations.add(new String[]{"春日花园", "#FF69B4,#7EC8A4,#FFD93D"});
        inspirations.add(new String[]{"星空夜景", "#000080,#9370DB,#FFD700"});
        inspirations.add(new String[]{"甜品派对", "#FFB6C1,#FFD93D,#FF8C69"});
        return inspirations;
    }

    // =====================================================================
    //  内置教程
    // =====================================================================

    public static List<TutorialModel> getTutorials() {
        // All three tutorials are built on the first call; each gets its own list of five steps.
        if (tutorials == null) {
            tutorials = new ArrayList<>();

            // 教程1：拼豆入门基础
            TutorialModel t1 = new TutorialModel();
            // Ids here are the values getTutorialById searches for.
            t1.setId(1);
            t1.setTitle("拼豆入门基础");
            t1.setDifficulty("简单");
            t1.setEstimatedTime("15分钟");
            t1.setCoverColor(Color.parseColor("#FF8C69"));
            // Step indices are numbered from 1 in the order the steps are added.
            List<TutorialModel.TutorialStep> steps1 = new ArrayList<>();
            steps1.add(createStep(1, "准备材料", "准备拼豆豆子（2.6mm或5mm）、拼豆模板板、镊子、熨斗和熨斗纸。初学者建议从16x16的小尺寸开始。", Color.parseColor("#FF8C69")));
            steps1.add(createStep(2, "选择图案", "在APP中选择一个简单的模板，按照模板将豆子逐个放在模板板的凸起上。注意颜色对应。", Color.parseColor("#FFD93D")));
            steps1.add(createStep(3, "放置豆子", "用镊子夹取豆子，轻轻放在模板板上。保持手部稳定，避免碰歪已放好的豆子。", Color.parseColor("#7EC8A4")));
            steps1.add(createStep(4, "熨烫定型", "盖上熨斗纸，用中温熨斗均匀熨烫约10-15秒。等待冷却后翻面，再熨烫背面。", Color.parseColor("#87CEEB")));
            steps1.add(createStep(5, "完成作品", "完全冷却后取下作品，一个拼豆作品就完成了！可以在背面贴上磁铁或胸针配件。", Color.parseColor("#FF69B4")));
            // The step list is attached only after all its steps are added.
            t1.setSteps(steps1);
            tutorials.add(t1);

            // 教程2：猫咪拼豆
            TutorialModel t2 = new TutorialModel();
            t2.setId(2);
            t2.setTitle("猫咪拼豆教程");
            t2.setDifficulty("中等");
            t2.setEstimatedTime("30分钟");
            t2.setCoverColor(Color.parseColor("#FFD93D"));
            List<TutorialModel.TutorialStep> steps2 = new ArrayList<>();
            steps2.add(createStep(1, "选择猫咪模板", "在模板库中选择一个猫咪模板，建议从简单的猫脸开始，使用24x24尺寸的模板板。", Color.parseColor("#FF8C69")));
            steps2.add(createStep(2, "分类豆子", "按颜色将豆子分类放好。猫咪通常需要黑色（轮廓）、粉色（鼻子）、绿色（眼睛）等颜色。", Color.parseColor("#FFD93D")));
            steps2.add(createStep(3, "从轮廓开始", "先放置黑色豆子勾勒猫咪轮廓，从耳朵开始，依次完成头部、眼睛、鼻子和嘴巴。", Color.parseColor("#3D3D3D")));
            steps2.add(createStep(4, "填充颜色", "在轮廓内填充相应颜色的豆子。注意颜色过渡，让作品更加自然。", Color.parseColor("#7EC8A4")));
            steps2.add(createStep(5, "熨烫完成", "盖上熨斗纸均匀熨烫，注意不要过度熨烫导致豆子变形。冷却后即完成可爱猫咪拼豆！", Color.parseColor("#FF69B4")));
            t2.setSteps(steps2);
            tutorials.add(t2);

            // 教程3：渐变配色技巧
            TutorialModel t3 = new TutorialModel();
            t3.setId(3);
            t3.setTitle("渐变配色技巧");
            t3.setDifficulty("困难");
            t3.setEstimatedTime("45分钟");
            t3.setCoverColor(Color.parseColor("#9370DB"));
            List<TutorialModel.TutorialStep> steps3 = new ArrayList<>();
            steps3.add(createStep(1, "理解渐变", "渐变是从一种颜色平滑过渡到另一种颜色的效果。在拼豆中，通过相邻位置放置相近颜色的豆子来实现。", Color.parseColor("#9370DB")));
            steps3.add(createStep(2, "选择渐变色", "选择3-5种相近的颜色，例如从深红到浅粉：暗红→深红→珊瑚红→浅粉→白色。", Color.parseColor("#FF6347")));
            steps3.add(createStep(3, "规划布局", "在画布上规划渐变方向。可以是水平渐变、垂直渐变或放射状渐变。标记每种颜色的区域。", Color.parseColor("#4169E1")));
            steps3.add(createStep(4, "放置豆子", "按规划逐行放置豆子，在颜色交界处交替放置两种颜色的豆子，让过渡更自然。", Color.parseColor("#7EC8A4")));
            steps3.add(createStep(5, "调整与完成", "退后观察整体效果，适当调整交界处的豆子颜色。满意后熨烫定型，完成渐变作品！", Color.parseColor("#FFD93D")));
            t3.setSteps(steps3);
            tutorials.add(t3);
        }
        return tutorials;
    }

    /**
     * 按id获取教程
     */
    public static TutorialModel getTutorialById(int id) {
        // Linear search over the cached tutorials; the first with a matching id is returned.
        for (TutorialModel t : getTutorials()) {
            if (t.getId() == id) return t;
        }
        // An unknown id gives null.
        return null;
    }

    // =====================================================================
    //  拼豆小贴士
    // =====================================================================
    public static List<String> getTips() {
        // Built once; every later call returns the same ten-entry list.
        if (tips == null) {
            tips = new ArrayList<>();
            tips.add("拼豆时用镊子夹取会更精准，初学者建议使用平头镊子。");
            tips.add("熨烫时在豆子上盖一层熨斗纸，避免直接接触熨斗导致融化不均。");
            tips.add("选择拼豆模板时，先从简单的小尺寸开始，熟练后再挑战复杂图案。");
            tips.add("豆子按颜色分类存放，可以使用分格盒子，方便取用不易混淆。");
            tips.add("熨烫完成后等待完全冷却再取下作品，否则容易变形。");
            tips.add("拼豆作品可以作为冰箱贴、钥匙扣、胸针等装饰品，非常实用。");
            tips.add("渐变效果的关键是颜色过渡区的豆子交替放置，让色彩变化更自然。");
            tips.add("制作立体拼豆时，可以先将各面分别制作，再用胶水粘合组装。");
            tips.add("拼豆模板板可以重复使用，取下作品时轻轻弯曲模板即可。");
            tips.add("保存拼豆作品时避免高温和暴晒，防止豆子变形或褪色。");
        }
        return tips;
    }

    // =====================================================================
    //  辅助方法
    // =====================================================================

    private static TutorialModel.TutorialStep createStep(int index, String title, String desc, int color) {
        // Fills one tutorial step from its arguments; the colour is an ARGB int as returned by
        // Color.parseColor.
        TutorialModel.TutorialStep step = new TutorialModel.TutorialStep();
        step.setStepIndex(index);
        step.setTitle(title);
        step.setDescription(desc);
        step.setIllustrationColor(color);
        return step;
    }

    /**
     * Packs the varargs colours into a list and sets the favourite flag to false, so every
     * built-in scheme starts as not a favourite.
     */
    private static ColorSchemeModel createScheme(int id, String name, String category, int... colors) {
        ColorSchemeModel scheme = new ColorSchemeModel();
        scheme.setId(id);
        scheme.setName(name);
        scheme.setCategory(category);
        // Each int is boxed into an Integer, in the same order the colours were passed.
        List<Integer> colorList = new ArrayList<>();
        for (int c : colors) {
            colorList.add(c);
        }
        scheme.setColors(colorList);
        scheme.setFavorite(false);
        return scheme;
    }

    /**
     * 创建模板模型，自动将字符串数组转为JSON
     */
    private static TemplateModel createTemplate(int id, String name, String category,
                                                  int size, String difficulty, String[] rows) {
        // Fills the template's metadata straight from the arguments; only the pixel data and the
        // two counts are derived.
        TemplateModel t = new TemplateModel();
        t.setId(id);
        t.setName(name);
        t.setCategory(category);
        t.setSize(size);
        t.setDifficulty(difficulty);

        // 将字符串行转为JSON格式
        String json = patternToJson(rows);
        // Both counts are computed from the same JSON that is stored, so they describe exactly the
        // stored grid; a 16x16 grid gives at most 256 beads.
        t.setPixelData(json);
        t.setColorCount(countColors(json));
        t.setBeadCount(countBeads(json));
        // Every built-in template starts as not a favourite.
        t.setFavorite(false);
        return t;
    }

    /**
     * 将字符串行数组转为JSON数组字符串
     * 每个字符映射到颜色索引：
     *   '0'-'5' -> 0-5 (白色到黑色)
     *   '6'-'9' -> 6-9 (暖色)
     *   'a'-'d' -> 10-13 (粉色/黄色)
     *   'e'-'h' -> 14-17 (橙/金色)
     *   'i'-'l' -> 18-21 (绿色)
     *   'm'-'p' -> 22-25 (蓝色)
     *   'q'-'t' -> 26-29 (其他)
     *   '.' -> -1 (空位)
     */
    private static String patternToJson(String[] rows) {
        // Produces one inner array per row, joined by commas and wrapped in an outer array; for
        // example, rows {"..4", "i.."} become [[-1,-1,4],[18,-1,-1]].
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (int r = 0; r < rows.length; r++) {
            String row = rows[r];
            sb.append("[");
            // Each row uses its own length, so rows of different lengths give inner arrays of
            // different lengths.
            for (int c = 0; c < row.length(); c++) {
                char ch = row.charAt(c);
                // Defaults to -1, so any character outside '.', '0'-'9' and 'a'-'t' (such as 'u'
                // or an uppercase letter) is also written as an empty cell.
                int colorIndex = -1;
                if (ch == '.') {
                    colorIndex = -1;
                } else if (ch >= '0' && ch <= '9') {
                    // Digits map to themselves: '7' becomes 7.
                    colorIndex = ch - '0';
                } else if (ch >= 'a' && ch <= 't') {
                    // Letters continue after the digits: 'a' becomes 10, 'e' 14, 'i' 18 and 't'
                    // 29, the last palette index.
                    colorIndex = ch - 'a' + 10;
                }
                // Appends the number as text, so -1 is written as "-1", the form that countColors
                // and countBeads skip.
                sb.append(colorIndex);
                // A comma goes between values but not after the last one in a row.
                if (c < row.length() - 1) sb.append(",");
            }
            sb.append("]");
            // Rows are separated the same way, with no comma after the last row.
            if (r < rows.length - 1) sb.append(",");
        }
        sb.append("]");
        return sb.toString();
    }
}
