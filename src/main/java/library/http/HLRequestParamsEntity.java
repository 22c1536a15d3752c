package library.http;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 请求参数实体类
 * <p/>
 * add() 的参数：GET 请求拼到 url 的 query 上，其它请求作为表单 body 发送；
 * addUrlPart() 的值依次以 "/值" 拼到接口地址后面（例如 .addUrlPart("id", id).addUrlPart("cancel") 得到 "/id值/cancel"）。
 * 它跟随返回的 BaseHaloBean 一起保存（requestParamsEntity），所以只保存可序列化的内容，表单在 transmitParams 时才生成。
 */
public class HLRequestParamsEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * add() 的参数，按加入顺序保存；同名参数后加的覆盖先加的
     */
    public Map<String, String> paramsMap = new LinkedHashMap<>();

    /**
     * 需要额外验签的参数（表单参数和 time 之外的）
     */
    private Map<String, String> paramsNeedSignMap = new LinkedHashMap<>();

    /**
     * url 上的路径部分，以 "/" 开头
     */
    private StringBuilder urlPart = new StringBuilder();

    /**
     * 单次请求使用的登录令牌，不为空时替换 Authorization 里的 token
     */
    private String token;

    public HLRequestParamsEntity() {
    }

    /**
     * 添加请求参数，值为 null 的参数不发送
     */
    public HLRequestParamsEntity add(String name, String value) {
        if (name != null && value != null) {
            paramsMap.put(name, value);
        }
        return this;
    }

    /**
     * 添加 url 路径部分，key 只用来说明这一段的含义（"id"、"type"，或空），值拼到地址上
     */
    public HLRequestParamsEntity addUrlPart(String key, String value) {
        return addUrlPart(value);
    }

    /**
     * 添加 url 路径部分，例如 "cancel"、"pay"
     */
    public HLRequestParamsEntity addUrlPart(String part) {
        urlPart.append("/").append(part);
        return this;
    }

    public HLRequestParamsEntity setToken(String token) {
        this.token = token;
        return this;
    }

    public HLRequestParamsEntity build() {
        return this;
    }

    public String getToken() {
        return token;
    }

    public String getUrlPart() {
        return urlPart.toString();
    }

    public Map<String, String> getParamsNeedSignMap() {
        return paramsNeedSignMap;
    }

    /**
     * 把参数转成表单，没有参数时是一个空表单
     */
    public RequestBody transmitParams() {
        FormBody.Builder builder = new FormBody.Builder();
        for (String name : paramsMap.keySet()) {
            builder.add(name, paramsMap.get(name));
        }
        return builder.build();
    }
}
