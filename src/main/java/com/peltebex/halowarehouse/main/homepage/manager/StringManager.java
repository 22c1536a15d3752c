/*
 * Holds one canned JSON response as a single public static string, built when the class loads by
 * joining literal lines that carry embedded newlines and escaped quotes. The text is an envelope
 * with a status code iRet of 1, an info message, a data object and an updated_at value. Inside
 * data, the item array lists groups, each with a numeric id, a name and its own item array of
 * entries; every entry carries name, subtitle, src, sell_price and inventory. No method here reads
 * or reshapes the text, so any code that uses TESTDATA must parse it itself, and nothing has to be
 * called first.
 */
package com.peltebex.halowarehouse.main.homepage.manager;

import java.io.Serializable;

/**
 * 存放全局需要使用到的字符串
 */

public class StringManager implements Serializable{

    /**
     * There are nine groups, with ids 1 to 7 and then 9 and 10, so look groups up by id rather
     * than by position. Names are not unique: a name can repeat inside one group or across groups
     * with different src values, and a few src values recur under different entries. sell_price is
     * always labelled text, not a number, inventory is an integer of at least 1, and updated_at is
     * quoted, so it parses as a string. The field is neither final nor per-instance, so any code
     * can replace it, and Java serialization of a StringManager never writes it.
     */
    public static String TESTDATA="{\n" +
            "    \"iRet\": 1,\n" +
            "    \"info\": \"成功\",\n" +
            "    \"data\": {\n" +
            "        \"item\": [\n" +
            "            {\n" +
            "                \"id\": 1,\n" +
            "                \"name\": \"宴会舞台区\",\n" +
            "                \"item\": [\n" +
            "                    {\n" +
            "                        \"name\": \"森系草皮地毯\",\n" +
            "                        \"subtitle\": \"营造出大自然清新氛围\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FtHrhie98CVNsQWEl2FVsITefp1-.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：塑料\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"舞台truss架子\",\n" +
            "                        \"subtitle\": \"坚固安全 质地优质\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fsti7dHKpOMQonUlAIoAGnLzhtMv.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：铝合金\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"主题布幔\",\n" +
            "                        \"subtitle\": \"丝质柔软 色彩鲜艳\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fvu-rGGTy7gyNJv8qQ5QwoZwSpdh.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：丝绒布\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"大型舞台背景\",\n" +
            "                        \"subtitle\": \"精美大型框架背景\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fu3n2h3a_m8ugOA3-J_iy2DKgJxy.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：喷绘\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系立体欧式门\",\n" +
            "                        \"subtitle\": \"低调奢华 奇幻神秘\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FucXmEWK2grffiyUbAt1tWaIMz1G.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：泡雕\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系立体欧式门\",\n" +
            "                        \"subtitle\": \"低调奢华 奇幻神秘\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FniFQIIcQ7PzK-i4nHiVnqcKtoq9.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：泡雕\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"精美铁艺门\",\n" +
            "                        \"subtitle\": \"欧式风格 复古精美\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FnoM7GtJluNhoq7RuVzAvJPIrV6o.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：铁艺\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系背景板\",\n" +
            "                        \"subtitle\": \"主题风格 视觉立体\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fq8RsUzR4meTs3ESXYTGgMdTcVaN.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：KT板\",\n" +
            "                        \"inventory\": 2\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系树叶\",\n" +
            "                        \"subtitle\": \"打造神秘的森系风格\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FlXftoIMYa-qpGlJqusFF8M86hev.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：塑料\",\n" +
            "                        \"inventory\": 30\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"紫藤花\",\n" +
            "                        \"subtitle\": \"浪漫气息 犹如瀑布\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fj__t8u2QKSGLcIyj-Ofb03C2tfj.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：塑料/布艺\",\n" +
            "                        \"inventory\": 30\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"复古小油灯\",\n" +
            "                        \"subtitle\": \"温馨的光点 营造浪漫\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Frw0GnoRxN67PvDmH3vwJP40T9Jc.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：铁艺\",\n" +
            "                        \"inventory\": 4\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"梦幻玫瑰花\",\n" +
            "                        \"subtitle\": \"童话风格 缤纷色彩\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FuRee2a_jI9hyjvC22Fl8nSOvk0D.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：纸质\",\n" +
            "                        \"inventory\": 3\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"唯美牡丹花\",\n" +
            "                        \"subtitle\": \"童话风格 缤纷色彩\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FvL6dn0hc4DOyvWHwzJSgnfmH579.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：纸质\",\n" +
            "                        \"inventory\": 2\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系苔藓摆设\",\n" +
            "                        \"subtitle\": \"清新搭配 神秘森林\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fo3FbuYhyRiEEDs5_88CjCCf8rei.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：干苔藓\",\n" +
            "                        \"inventory\": 4\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系蘑菇\",\n" +
            "                        \"subtitle\": \"森林尤物 可爱俏皮\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fk4UcI3NUu--DybYYV5k_Bk6p7md.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：KT板\",\n" +
            "                        \"inventory\": 2\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"精美蝴蝶\",\n" +
            "                        \"subtitle\": \"神秘的精灵 灵动活泼\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FjliFs3PUm39Qf7Cyq4rZDjSlfsG.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：塑料\",\n" +
            "                        \"inventory\": 5\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系青苔\",\n" +
            "                        \"subtitle\": \"清新搭配 神秘森林\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FjJy9sHcsvCwORA_sAZA0m5afjpV.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：干苔藓\",\n" +
            "                        \"inventory\": 5\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系青苔球\",\n" +
            "                        \"subtitle\": \"清新搭配 神秘森林\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fl8ATLRIne-6iNsanvI01An1-fTv.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：干苔藓\",\n" +
            "                        \"inventory\": 2\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系植被\",\n" +
            "                        \"subtitle\": \"鲜艳茂盛 四季常青\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fpr12DllC83RuY5A-3K8XPT3gaSA.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：塑料\",\n" +
            "                        \"inventory\": 5\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系蘑菇\",\n" +
            "                        \"subtitle\": \"森林尤物 可爱俏皮\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fu_GoZF-yFTIwidyzxiZ81vTjX5w.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：树脂\",\n" +
            "                        \"inventory\": 5\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系小石块\",\n" +
            "                        \"subtitle\": \"清新搭配 神秘森林\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FilFDiSnndbBnVOhE2Ii53tEvsJu.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：泡沫\",\n" +
            "                        \"inventory\": 10\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系藤蔓\",\n" +
            "                        \"subtitle\": \"森系藤蔓 营造氛围\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FtCEjjt23VXdLfNcRupk5gqtLxgv.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：塑料\",\n" +
            "                        \"inventory\": 1\n" +
            "                    }\n" +
            "                ]\n" +
            "            },\n" +
            "            {\n" +
            "                \"id\": 2,\n" +
            "                \"name\": \"T台过道区\",\n" +
            "                \"item\": [\n" +
            "                    {\n" +
            "                        \"name\": \"幸福之路\",\n" +
            "                        \"subtitle\": \"唯美浪漫 时尚大气\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fvw8LKAP7hK4tuAdVntE5tJe00tY.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：木质\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系草皮地毯\",\n" +
            "                        \"subtitle\": \"营造出大自然清新氛围\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fp7HGYHMOJJxL6_rsZdbCAjp4Dvd.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：塑料\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"梦幻玫瑰花\",\n" +
            "                        \"subtitle\": \"童话风格 缤纷色彩\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fmcc9ikwu0d_kbo-V8iYEtnk36F6.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：纸质\",\n" +
            "                        \"inventory\": 2\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"唯美牡丹花\",\n" +
            "                        \"subtitle\": \"童话风格 缤纷色彩\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fp2RxxpNL_n1c4ZCocaaGu4c9qyP.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：纸质\",\n" +
            "                        \"inventory\": 2\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系蘑菇\",\n" +
            "                        \"subtitle\": \"森林尤物 可爱俏皮\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FnhSix5i9xmlKDw3K4b1opyF0Y2i.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：树脂\",\n" +
            "                        \"inventory\": 8\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"梦幻龙头灯\",\n" +
            "                        \"subtitle\": \"错落层次 丰富T台\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fjss2ZXq46KDbgeuGKOLQwAmQojL.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：铁艺/树脂\",\n" +
            "                        \"inventory\": 10\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"唯美森系花艺\",\n" +
            "                        \"subtitle\": \"森林氛围 寓意美好\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fk3Y8h4-Wb8yQ63YeujUhPCW3Ojo.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：仿真花\",\n" +
            "                        \"inventory\": 10\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"楼梯\",\n" +
            "                        \"subtitle\": \"唯美浪漫 时尚大气\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fi0mGK0GEHtXbFmgvnNytwTu4Sf9.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：木质\",\n" +
            "                        \"inventory\": 1\n" +
            "                    }\n" +
            "                ]\n" +
            "            },\n" +
            "            {\n" +
            "                \"id\": 3,\n" +
            "                \"name\": \"宴会餐桌区\",\n" +
            "                \"item\": [\n" +
            "                    {\n" +
            "                        \"name\": \"精美桌布\",\n" +
            "                        \"subtitle\": \"主题色调 清新自然\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FmUI8uZAKxn40zr1TDgzcNSZcDgG.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：布艺\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系桌旗\",\n" +
            "                        \"subtitle\": \"丝质柔软 色彩鲜艳\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FgsJzZt9F-GVWMWd9ZB0O2f1fkBB.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：布艺\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系小格子桌旗\",\n" +
            "                        \"subtitle\": \"增加婚礼 主题意境\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fn-UaMHCwAJMW6xAfuYN0BRilYnr.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：布艺\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系小木桩\",\n" +
            "                        \"subtitle\": \"森系风格 浪漫小情调\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fv-CqbVrQDuYzsLV82y0VikXYVs2.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：木质\",\n" +
            "                        \"inventory\": 2\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"华丽主桌花\",\n" +
            "                        \"subtitle\": \"色调温婉 神秘浪漫\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FvADBFJ0E1jwIfrxUwTG2BvKWvtN.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：精美花艺\",\n" +
            "                        \"inventory\": 2\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系蘑菇\",\n" +
            "                        \"subtitle\": \"森系风格 浪漫小情调\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fn6M7fdQNup3YGLbXBIZExx_1rGz.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：树脂\",\n" +
            "                        \"inventory\": 2\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系可爱萌兔子\",\n" +
            "                        \"subtitle\": \"神秘的精灵 美妙精致\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FgYWsmJhaIaqYV0kl5A_3zMpLkC9.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：树脂\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"金色竹节椅\",\n" +
            "                        \"subtitle\": \"格调优雅 提升档次\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FoPpBKkswtFML9PgAFLPy67oH3dA.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：铁艺\",\n" +
            "                        \"inventory\": 10\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"欧式镜框\",\n" +
            "                        \"subtitle\": \"精致细节 优雅高贵\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FvQSyj5WeVV2XTgJHtsrT_wweIWn.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：塑料/铁艺\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"精美椅背花\",\n" +
            "                        \"subtitle\": \"精巧设计 细节凸显\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FjPvhXnx-M4dinsJ8QHSy3dycBt9.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：精美花艺\",\n" +
            "                        \"inventory\": 10\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"梦幻花瓣\",\n" +
            "                        \"subtitle\": \"营造气氛 增加层次\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FsE_ZDTSscpap4E3USmZYKngGhUe.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：布艺\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"椅背蝴蝶结\",\n" +
            "                        \"subtitle\": \"精致可爱 凸显主题\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FpAXxTlmD0WkfARsvTGcFD8h253j.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：布艺\",\n" +
            "                        \"inventory\": 10\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"精美绿色桌布\",\n" +
            "                        \"subtitle\": \"增强气氛 色调清新\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FgbOnk9EICDZD1eyBFQvBGXeGuqH.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：布艺\",\n" +
            "                        \"inventory\": 9\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"时尚花器\",\n" +
            "                        \"subtitle\": \"简约时尚 唯美大气\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fns-Mkh3KkhOIm5WycDbgz7MaRjh.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：铁艺\",\n" +
            "                        \"inventory\": 9\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"唯美森系花艺\",\n" +
            "                        \"subtitle\": \"粉嫩色系 梦幻唯美\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FuCYnXjlcPB15luR32t69t8lZlwG.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：精美花艺\",\n" +
            "                        \"inventory\": 9\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"欧式相框\",\n" +
            "                        \"subtitle\": \"精致细节 优雅高贵\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Foj0f0t_yW4cATVgMR6Il23Kli4F.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：塑料/铁艺\",\n" +
            "                        \"inventory\": 9\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"梦幻花瓣\",\n" +
            "                        \"subtitle\": \"营造气氛 增加层次\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FpJhCXs_SG1CNE-pAGeHLHXIwH-z.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：布艺\",\n" +
            "                        \"inventory\": 9\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"椅背蝴蝶结\",\n" +
            "                        \"subtitle\": \"精致可爱 凸显主题\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fn1tWPF54Uw0iLuzH8w5XMZGiAgH.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：布艺\",\n" +
            "                        \"inventory\": 90\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"主题桌卡\",\n" +
            "                        \"subtitle\": \"主题风格 精美细节\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fmdz7KIAOSKMmz7bMpbrHJrwWb2l.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：纸质\",\n" +
            "                        \"inventory\": 10\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"主题席卡\",\n" +
            "                        \"subtitle\": \"主题风格 精美细节\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fqm-A5RniDKC-JxKlO7sXKfNj59B.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：纸质\",\n" +
            "                        \"inventory\": 3\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系青苔\",\n" +
            "                        \"subtitle\": \"营造出大自然清新氛围\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FsW7IXNUn92i5-HLnO-suksRQWBs.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：干苔藓\",\n" +
            "                        \"inventory\": 3\n" +
            "                    }\n" +
            "                ]\n" +
            "            },\n" +
            "            {\n" +
            "                \"id\": 4,\n" +
            "                \"name\": \"迎宾合影区\",\n" +
            "                \"item\": [\n" +
            "                    {\n" +
            "                        \"name\": \"背景架\",\n" +
            "                        \"subtitle\": \"专业调配 质量保证\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FgeSq6TwJSjSq5Nd93xNQT5V6xDm.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：不锈钢\",\n" +
            "                        \"inventory\": 3\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"主题布幔\",\n" +
            "                        \"subtitle\": \"丝质柔软 色彩鲜艳\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FiFzwx9l_WUZ-GJVq7ubYhykISuf.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：丝绒布\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"桁架\",\n" +
            "                        \"subtitle\": \"背景支架 坚实牢固\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FqN8HkBO6jx_-WPH0GpxhhIPWL1F.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：铝合金\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系草皮墙\",\n" +
            "                        \"subtitle\": \"营造出大自然清新氛围\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fkpt0WkoE9RuhCgiUh3ApfrEdh7m.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：塑料\",\n" +
            "                        \"inventory\": 2\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系苔藓藤蔓\",\n" +
            "                        \"subtitle\": \"森系植被 营造氛围\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fm8WwIMSIkVsFgBUdLM9ONiNyfJm.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：塑料\",\n" +
            "                        \"inventory\": 6\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"黄玉兰叶\",\n" +
            "                        \"subtitle\": \"鲜艳茂盛 四季常青\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FkNWmt2p_yy0H1Opfy0g1zWoj_I4.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：塑料\",\n" +
            "                        \"inventory\": 6\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"芭蕉叶\",\n" +
            "                        \"subtitle\": \"鲜艳茂盛 四季常青\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FsSqz_bX9PDrHvQ0_VXMivMjqGFx.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：塑料\",\n" +
            "                        \"inventory\": 3\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"龟背竹叶\",\n" +
            "                        \"subtitle\": \"鲜艳茂盛 四季常青\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fj-y4Th6EIhegb1Is0m131Vm5gEy.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：塑料\",\n" +
            "                        \"inventory\": 4\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"神秘帽子造型\",\n" +
            "                        \"subtitle\": \"造型独特 增添神秘感\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FgZJv_cQK6OaGxshUVw4DTHmo4Yj.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：塑料\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"奇幻齿轮\",\n" +
            "                        \"subtitle\": \"造型独特 增添神秘感\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Ft6gW2AJerVLIu68dFn0IK5gXKW5.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：塑料\",\n" +
            "                        \"inventory\": 6\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"梦幻玫瑰花（小号）\",\n" +
            "                        \"subtitle\": \"精致细节 缤纷色彩\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FtTtsh9Zqe6ITzbfZT2MlROChpoJ.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：纸质\",\n" +
            "                        \"inventory\": 2\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"唯美牡丹花（小号）\",\n" +
            "                        \"subtitle\": \"精致细节 缤纷色彩\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FoBAQLQbxvU-AsJVs8drsn39GMcz.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：纸质\",\n" +
            "                        \"inventory\": 2\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"梦幻玫瑰花（大号）\",\n" +
            "                        \"subtitle\": \"精致细节 缤纷色彩\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FkiCV-qpHQFFZm8lkGi7rRXDNtVZ.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：纸质\",\n" +
            "                        \"inventory\": 2\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"唯美牡丹花（大号）\",\n" +
            "                        \"subtitle\": \"精致细节 缤纷色彩\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FkISnCUp82l9aDwyZkSPaz7xbIeS.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：纸质\",\n" +
            "                        \"inventory\": 2\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系小舞台\",\n" +
            "                        \"subtitle\": \"精致浪漫 凸显主题\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FlMZgyxZZuvNF2PDmhsEBxhfSmBa.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：木质\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"小舞台装贴纸\",\n" +
            "                        \"subtitle\": \"营造出大自然清新氛围\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FjD8jhkyCohy3CaPGsF8tOzL-4Mb.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：写真\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"欧式相框造型\",\n" +
            "                        \"subtitle\": \"低调奢华 细节精致\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fm0OngGq6fQV5RgQl6zWH64jPcxc.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：KT板\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"魔幻杯子造型\",\n" +
            "                        \"subtitle\": \"创意奇特 细节精致\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FqaMTpP-Y_39wHy2MldAY8mo7JYn.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：KT板\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"精美蝴蝶\",\n" +
            "                        \"subtitle\": \"神秘的精灵 灵动活泼\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FlvuWWZiwHE8d7eghoVsVBVFYfAE.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：塑料\",\n" +
            "                        \"inventory\": 7\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"浪漫瀑布花\",\n" +
            "                        \"subtitle\": \"缤纷花朵 自然气息\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FpX6vhIKhRxmOSiPBDPWoGXXn_zs.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：布艺\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系植被\",\n" +
            "                        \"subtitle\": \"清新自然 优雅神秘\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FtS2ajQYFB-hiASFgQu1AxDaMIB9.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：塑料\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"浪漫花球\",\n" +
            "                        \"subtitle\": \"粉嫩色系 梦幻唯美\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FjefEI9oXZXIFSIJyAYFCjRZXGyL.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：精美花艺\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系蘑菇（小号）\",\n" +
            "                        \"subtitle\": \"森系风格 浪漫小情调\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fjv-Vr5GJFaM6iX1646sjwMvOXZ8.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：树脂\",\n" +
            "                        \"inventory\": 2\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系蘑菇（大号）\",\n" +
            "                        \"subtitle\": \"森系风格 浪漫小情调\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FusitJzHUMIX1WVID-VDCiUlFRGF.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：树脂\",\n" +
            "                        \"inventory\": 2\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"棕色森系蘑菇\",\n" +
            "                        \"subtitle\": \"森系风格 浪漫小情调\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FplPVq4-Qx2ogvfdXs6Bx_GBCJdg.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：树脂\",\n" +
            "                        \"inventory\": 4\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"橙色森系蘑菇\",\n" +
            "                        \"subtitle\": \"森系风格 浪漫小情调\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fo8QqsKOLxOs0ZtVGgRiijguy_aR.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：树脂\",\n" +
            "                        \"inventory\": 2\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系绿植球\",\n" +
            "                        \"subtitle\": \"天然逼真 绿意盎然\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FiNXSfzO1A_8lFrAKR9dekdaSxil.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：塑料\",\n" +
            "                        \"inventory\": 2\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系苔藓石头\",\n" +
            "                        \"subtitle\": \"清新森系 演绎浪漫\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Ft_oz-vJf7hbfW8uo7PTnRD5ME5e.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：泡沫\",\n" +
            "                        \"inventory\": 5\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系小石块\",\n" +
            "                        \"subtitle\": \"营造出大自然清新氛围\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FilFDiSnndbBnVOhE2Ii53tEvsJu.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：泡沫\",\n" +
            "                        \"inventory\": 6\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系草皮地毯\",\n" +
            "                        \"subtitle\": \"营造出大自然清新氛围\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fn4uUHwry3PTowCflWg856yNR_5M.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：塑料\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"可爱小木桩\",\n" +
            "                        \"subtitle\": \"森系风格 浪漫小情调\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FvyK4AMnAJFSoNeDlfJDUuAvX_OU.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：木质\",\n" +
            "                        \"inventory\": 1\n" +
            "                    }\n" +
            "                ]\n" +
            "            },\n" +
            "            {\n" +
            "                \"id\": 5,\n" +
            "                \"name\": \"迎宾签到区\",\n" +
            "                \"item\": [\n" +
            "                    {\n" +
            "                        \"name\": \"背景架\",\n" +
            "                        \"subtitle\": \"专业调配 质量保证\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FvfKWnUz8NeC9aMEgsYTeSjqCCZ9.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：不锈钢\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"主题布幔\",\n" +
            "                        \"subtitle\": \"丝质柔软 色彩鲜艳\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FuEx9IuGdE9MWv6NBXWIKIV0Pknd.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：丝绒布\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系绿植墙\",\n" +
            "                        \"subtitle\": \"营造出大自然清新氛围\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fi8N7ji5DFduCWWTcXdPaF0zxro2.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：塑料\",\n" +
            "                        \"inventory\": 2\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"主题背景板\",\n" +
            "                        \"subtitle\": \"清新神秘的梦幻感\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FuDCKX1XuFG8-S4w1ulGtOTWzbMP.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：KT板\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"精美蝴蝶\",\n" +
            "                        \"subtitle\": \"神秘的精灵 灵动活泼\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fiol24LlGFYq8OQmziK6OePgMwrd.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：塑料\",\n" +
            "                        \"inventory\": 8\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"欧式相框\",\n" +
            "                        \"subtitle\": \"低调奢华 细节精致\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FpyEsPhKEtnOlx06b_K3eZBrURV2.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：塑料/木质\",\n" +
            "                        \"inventory\": 4\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系桌布\",\n" +
            "                        \"subtitle\": \"贴合主题 精致浪漫\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FtOHwZOp1sPeOOa954ZcIUooxecz.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：丝绒布\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系纱幔\",\n" +
            "                        \"subtitle\": \"轻柔飘逸 营造氛围\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FtiiWQRfGdbOZ2lfKWQc6AkuYqse.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：蕾丝\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"主题签到笔\",\n" +
            "                        \"subtitle\": \"主题搭配 细节精致\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FqAR6G-chSKHwlgF45_cP_4XAF2o.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：塑料\",\n" +
            "                        \"inventory\": 2\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"主题签到本\",\n" +
            "                        \"subtitle\": \"精美独特 主题搭配\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FtyC7ujoVIoq3DZCgdPEv_obn3SR.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：纸质\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"复古书本\",\n" +
            "                        \"subtitle\": \"时尚复古的文艺范\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FrKAfx5kZSEbJaEgWvn1VKoxOI1k.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：纸质\",\n" +
            "                        \"inventory\": 4\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"精美森系花器\",\n" +
            "                        \"subtitle\": \"与主题相符 烘托氛围\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FrbBEd3RqyPUYFzrO_DTYzpXb9oz.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：玻璃\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系木箱\",\n" +
            "                        \"subtitle\": \"营造出大自然清新氛围\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fr4UwB07-sNrh5DG_uQXhgn083hz.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：木质\",\n" +
            "                        \"inventory\": 4\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"欧式小相框\",\n" +
            "                        \"subtitle\": \"低调奢华 细节精致\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FjXwSsGPMsUbUsQ4bxgTc_SeGatP.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：塑料/木质\",\n" +
            "                        \"inventory\": 4\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"复古香水瓶\",\n" +
            "                        \"subtitle\": \"复古优雅 增添优雅气质\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fj8Dh-Az9UkszKe651moDZ3cNRAN.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：玻璃\",\n" +
            "                        \"inventory\": 4\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"精致年轮木块\",\n" +
            "                        \"subtitle\": \"营造出大自然清新氛围\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FhK--CYo9yiXx5tyALa-F1XVVCgP.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：木质\",\n" +
            "                        \"inventory\": 10\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"梦幻玻璃罩\",\n" +
            "                        \"subtitle\": \"梦幻神秘 完美搭配\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fgp3sv-dzSnW5RW8Sze6_pfUH1f5.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：玻璃\",\n" +
            "                        \"inventory\": 2\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系微景观\",\n" +
            "                        \"subtitle\": \"打造属于精灵的小世界\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FiK9e4V2-g88JBewmOFBiqBzi-1F.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：干苔藓/树脂\",\n" +
            "                        \"inventory\": 2\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系可爱萌兔子\",\n" +
            "                        \"subtitle\": \"神秘的精灵 美妙精致\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FpdGIUJ-jTC2I9N-enxIfNwfOggR.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：树脂\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"欧式茶具\",\n" +
            "                        \"subtitle\": \"森系浪漫 尽显高贵\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FglwR5JueSwAN4u1aAG-Z4xxkYIn.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：陶瓷\",\n" +
            "                        \"inventory\": 3\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系鸟屋\",\n" +
            "                        \"subtitle\": \"超凡脱俗的森系小精灵\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fp_tCXDod6UtmbApgrZj-trORDud.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：木质/铁艺\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"唯美森系花艺\",\n" +
            "                        \"subtitle\": \"粉嫩色系 神秘浪漫\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FprKVimwjC4_1NNabdGKJSOfTzO4.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：精美花艺\",\n" +
            "                        \"inventory\": 3\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系木桩\",\n" +
            "                        \"subtitle\": \"森系风格 浪漫小情调\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FgXmebzBjKKquoUgtIuM4Ba74tI6.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：木质\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"田园小栅栏\",\n" +
            "                        \"subtitle\": \"森系风格 浪漫小情调\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fny2XGefYMVicN4nN6XLL7I2souf.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：木质\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"精美陶罐\",\n" +
            "                        \"subtitle\": \"独特新颖的花器\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FgVdIKtmZCzy2dHdIl_P0hOQBPN5.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：陶器\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"流水型森系花艺\",\n" +
            "                        \"subtitle\": \"粉嫩色系 灵动唯美\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fl4L0eg4q7Eq3pgOwHUNf2BND5wo.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：布艺\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系窗户\",\n" +
            "                        \"subtitle\": \"森系风格 浪漫小情调\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FqFTM4QfBmjtsNlTEco873nFhsn9.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：木质\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"复古酒桶\",\n" +
            "                        \"subtitle\": \"森系风格 浪漫小情调\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Firr2cAbDZSKwr5bUyfFpRXdkMWu.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：木质\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"复古铁皮花桶\",\n" +
            "                        \"subtitle\": \"森系风格 木质装饰\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fv3wwervsNkvs5Ft_VzQfiWcO8kS.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：铁艺\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系草皮地毯\",\n" +
            "                        \"subtitle\": \"营造出大自然清新氛围\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fu4TQXtQhQDzBK-Xx6TT2etIqJG_.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：塑料\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"主题迎宾牌\",\n" +
            "                        \"subtitle\": \"森林氛围 寓意美好\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FgpzmpQLsDVorZYRUgLPKqp07UO8.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：KT板\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"精美画架\",\n" +
            "                        \"subtitle\": \"森系风格 完美搭配\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FiyMgFYi0QuGezbjBDIYimZ7oMCr.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：木质/铁艺\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"主题席位牌\",\n" +
            "                        \"subtitle\": \"主题搭配 细节精致\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FvUa-oiRuj7HGHJXFq_wzRlH35vL.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：KT板\",\n" +
            "                        \"inventory\": 1\n" +
            "                    }\n" +
            "                ]\n" +
            "            },\n" +
            "            {\n" +
            "                \"id\": 6,\n" +
            "                \"name\": \"迎宾甜品区\",\n" +
            "                \"item\": [\n" +
            "                    {\n" +
            "                        \"name\": \"背景架\",\n" +
            "                        \"subtitle\": \"专业调配 质量保证\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FqJlGNISXAizjSqbkMCEVLz-Shah.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：不锈钢\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"主题布幔\",\n" +
            "                        \"subtitle\": \"丝质柔软 色彩鲜艳\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FlQlOXvvJ53p16BgxSfRhJ0g_ZW1.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：丝绒布\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"主题背景板\",\n" +
            "                        \"subtitle\": \"主题展示 整体架构\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fhj5FaNPnK7nBrn36ikXpWeOPufp.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：KT板\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"奇幻齿轮\",\n" +
            "                        \"subtitle\": \"造型独特 增添神秘感\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fp8lpeVIZ6gvzMHLKrFqfbzte-xn.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：KT板\",\n" +
            "                        \"inventory\": 6\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系树叶\",\n" +
            "                        \"subtitle\": \"增添森系风格的神秘感\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FtgCjrnXSv3lKd-SJ5JTa2qV4hB3.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：塑料\",\n" +
            "                        \"inventory\": 10\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系藤蔓\",\n" +
            "                        \"subtitle\": \"丰富背景 神秘自然\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fkmr4oDdXfQ12M6vBK7QgR0g-e2y.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：塑料\",\n" +
            "                        \"inventory\": 3\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系吊藤\",\n" +
            "                        \"subtitle\": \"令森系风格更显神秘\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fl1r8ff12uk5dZZSs5grx3CSRnZW.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：塑料\",\n" +
            "                        \"inventory\": 2\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"梦幻小灯珠\",\n" +
            "                        \"subtitle\": \"游离在森林中的萤火虫\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fhh-50ihiT1sL3gSzrFvGqiOQ2Wa.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：LED灯珠\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"唯美紫藤花\",\n" +
            "                        \"subtitle\": \"浪漫气息 犹如瀑布\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fj__t8u2QKSGLcIyj-Ofb03C2tfj.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：塑料/布艺\",\n" +
            "                        \"inventory\": 10\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"精美蝴蝶\",\n" +
            "                        \"subtitle\": \"森系风格中的小精灵\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FlU1KRQY00lm5jD7YoP84Iqal61T.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：塑料\",\n" +
            "                        \"inventory\": 5\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"梦幻玫瑰花\",\n" +
            "                        \"subtitle\": \"精致细节 缤纷色彩\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fs8fG-7NaXiwSFe_oLbNe84AwO_R.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：纸质\",\n" +
            "                        \"inventory\": 5\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"欧式铁艺门\",\n" +
            "                        \"subtitle\": \"欧式风格 复古时尚\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FoO9hP7kneLxmWTqD-sAYYWQPzU2.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：铁艺\",\n" +
            "                        \"inventory\": 2\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系苔藓\",\n" +
            "                        \"subtitle\": \"可爱的小清新森系\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fjo6g8nmx7_7_vV2e9Djqi4KqNJ4.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：干苔藓\",\n" +
            "                        \"inventory\": 4\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系长餐桌\",\n" +
            "                        \"subtitle\": \"森林中的浪漫盛宴\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FqNt3gbhf9nAwoYZAGvZpI9RwAyj.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：木质\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系圆餐桌\",\n" +
            "                        \"subtitle\": \"森林中的浪漫盛宴\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FqZWfXOAKgor8k7FECUKF0GoZr11.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：木质\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系桌布\",\n" +
            "                        \"subtitle\": \"结合主题 营造浪漫\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FgEYnzMn0-UutLXL8ALpLDsFVX-2.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：蕾丝\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系格纹桌布\",\n" +
            "                        \"subtitle\": \"结合主题 营造浪漫\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FlpEoVuk0pjoQrwdMk9amMIhQKIv.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：布艺\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"精美花瓶\",\n" +
            "                        \"subtitle\": \"复古优雅 增添格调\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FlxTpY_deiiYdvLFBvfjJgQqm1Q-.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：玻璃\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"复古书本\",\n" +
            "                        \"subtitle\": \"时尚复古的文艺范\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FjQnvquIhpYqTwEDBQm8gr3DSuKP.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：纸质\",\n" +
            "                        \"inventory\": 3\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"唯美玫瑰花\",\n" +
            "                        \"subtitle\": \"粉嫩色调 俏皮清新\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FnNmnqKBvhPSOtUsMAyMcN2-qkcy.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：布艺\",\n" +
            "                        \"inventory\": 2\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"精致甜品架\",\n" +
            "                        \"subtitle\": \"贴合主题 精致浪漫\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fl3-blvcqBNtBG2Fgdi0Rg8_VJzv.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：铁艺\",\n" +
            "                        \"inventory\": 5\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"精致甜品盘\",\n" +
            "                        \"subtitle\": \"贴合主题 精致浪漫\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FtVJdn4peI1-4lar0NwswnNiIDrk.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：铁艺/木质\",\n" +
            "                        \"inventory\": 3\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"复古烛台\",\n" +
            "                        \"subtitle\": \"精致奢华 尽显浪漫\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FvgQNdppVm3-Ez15PSNgg8J6JEvc.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：铁艺\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系小雏菊\",\n" +
            "                        \"subtitle\": \"烘托出森系小清新的浪漫\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fmpj96POAaxTei_sPtgQxRzeCnXr.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：布艺/塑料\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"唯美森系花艺\",\n" +
            "                        \"subtitle\": \"色彩搭配 神秘浪漫\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fs2q8MdrJVU7rcj49tMyQITpFfjt.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：精美花艺\",\n" +
            "                        \"inventory\": 2\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系茶具\",\n" +
            "                        \"subtitle\": \"尽显恬静的下午茶时光\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fjvc457Uf6XxSOD6wwhqewKuutpC.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：陶瓷\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"藤蔓编织篮\",\n" +
            "                        \"subtitle\": \"烘托出森系小清新的浪漫\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FhTgIhVIeo2ZeUlMz3HAnQf6zjG3.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：藤条\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"复古油灯\",\n" +
            "                        \"subtitle\": \"温馨的光点 营造浪漫\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FpBQx3bDvsER5nMWhfqi14aASuVm.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：木质/铁艺\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系木桩\",\n" +
            "                        \"subtitle\": \"森系风格 浪漫小情调\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fiz1ePO9nZFZvpsAR39DBpWpdYh1.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：木质\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系小木箱\",\n" +
            "                        \"subtitle\": \"森系风格 浪漫小情调\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FvZgctyRnZ5lx8WJtw2G6grNmb59.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：木质\",\n" +
            "                        \"inventory\": 2\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"可爱小盆栽\",\n" +
            "                        \"subtitle\": \"烘托出森系小清新的浪漫\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FtepuE8LnNxlSvff-ExgBdqP0hHU.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：植物\",\n" +
            "                        \"inventory\": 2\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系小蘑菇\",\n" +
            "                        \"subtitle\": \"森系风格 浪漫小情调\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FsxguMRFPJGyJdqXWvxIQuDYiUXk.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：树脂\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"森系草皮地毯\",\n" +
            "                        \"subtitle\": \"营造出大自然清新氛围\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FiW3t4wwOiJldA_dYLWpMovVuQy8.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：塑料\",\n" +
            "                        \"inventory\": 1\n" +
            "                    }\n" +
            "                ]\n" +
            "            },\n" +
            "            {\n" +
            "                \"id\": 7,\n" +
            "                \"name\": \"花艺设计区\",\n" +
            "                \"item\": [\n" +
            "                    {\n" +
            "                        \"name\": \"精美手捧花\",\n" +
            "                        \"subtitle\": \"新娘手捧 传递幸福\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FlkJnFEfJPi4xEsJ4vQbyHx2n_Ny.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：精美花艺\",\n" +
            "                        \"inventory\": 2\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"精美胸花\",\n" +
            "                        \"subtitle\": \"胸前装饰 精致小巧\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fg_seeUMMqpTkzz6pqcD8k3zJbPN.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：精美花艺\",\n" +
            "                        \"inventory\": 8\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"精美腕花\",\n" +
            "                        \"subtitle\": \"手腕花艺 花香相伴\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fj7Mg_KDY77mcI_K6SSLlTKWzDyJ.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：精美花艺\",\n" +
            "                        \"inventory\": 3\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"精美车头花\",\n" +
            "                        \"subtitle\": \"婚车头车精美花艺\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fl4QruFitd-ybR9w9yUMh1w4JcaJ.jpg-w120\",\n" +
            "                        \"sell_price\": \"材质：精美花艺\",\n" +
            "                        \"inventory\": 1\n" +
            "                    }\n" +
            "                ]\n" +
            "            },\n" +
            "            {\n" +
            "                \"id\": 9,\n" +
            "                \"name\": \"灯光舞美\",\n" +
            "                \"item\": [\n" +
            "                    {\n" +
            "                        \"name\": \"追光灯\",\n" +
            "                        \"subtitle\": \"突出中心 画龙点睛\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FqdkUKhZ9JgyRf3U6TcZO-3BQHWX.jpg-w120\",\n" +
            "                        \"sell_price\": \"型号：1200W手动一体\",\n" +
            "                        \"inventory\": 2\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"LED par灯\",\n" +
            "                        \"subtitle\": \"环境染色 烘托气氛\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FiO3FgOZIRJTEsjfvuMqN-uU-UQp.jpg-w120\",\n" +
            "                        \"sell_price\": \"型号：54颗灯珠3w全彩帕灯\",\n" +
            "                        \"inventory\": 10\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"LED洗墙灯\",\n" +
            "                        \"subtitle\": \"渲染背景 增强效果\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FirzfrQv7rZPKma9RePwtKxoWGM7.jpg-w120\",\n" +
            "                        \"sell_price\": \"型号：18W七彩线条型投射灯\",\n" +
            "                        \"inventory\": 6\n" +
            "                    }\n" +
            "                ]\n" +
            "            },\n" +
            "            {\n" +
            "                \"id\": 10,\n" +
            "                \"name\": \"婚礼执行\",\n" +
            "                \"item\": [\n" +
            "                    {\n" +
            "                        \"name\": \"婚礼管家\",\n" +
            "                        \"subtitle\": \"专业贴心的统筹服务\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FgYJXF5ofam2AbLdfgzvQS5NGDtK.jpg-w120\",\n" +
            "                        \"sell_price\": \"等级：金牌\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"婚礼执行\",\n" +
            "                        \"subtitle\": \"呈现婚礼完美现场\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FrrkYeMPTtc2yq58KzvOncub0w14.jpg-w120\",\n" +
            "                        \"sell_price\": \"等级：金牌\",\n" +
            "                        \"inventory\": 7\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"花艺指导\",\n" +
            "                        \"subtitle\": \"用艺术的视觉呈现花之美\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/Fnnk1nW9O4yL30oFWB781qklbwn-.jpg-w120\",\n" +
            "                        \"sell_price\": \"等级：金牌\",\n" +
            "                        \"inventory\": 1\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"name\": \"灯光指导\",\n" +
            "                        \"subtitle\": \"营造最梦幻的婚礼气氛\",\n" +
            "                        \"src\": \"http://shop-static.bridal-shop.example/wedding/FsEoRVPMOjBdr5lp4hK93d0EP-Xz.jpg-w120\",\n" +
            "                        \"sell_price\": \"等级：金牌\",\n" +
            "                        \"inventory\": 1\n" +
            "                    }\n" +
            "                ]\n" +
            "            }\n" +
            "        ],\n" +
            "        \"is_favorite\": 0,\n" +
            "        \"share_url\": \"https://wedding.bridal-shop.example/h5/goods_45?code=0\",\n" +
            "        \"link\": []\n" +
            "    },\n" +
            "    \"updated_at\": \"0.2977\"\n" +
            "}";



}
