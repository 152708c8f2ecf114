package app.api.service.result.entity;

import java.io.Serializable;

/**
 * Serializable holder whose three fields all start as empty strings on a new instance.
 */
public class BasePublishEntity implements Serializable {
    public String details="";//content 可能为null 或者为“”
    public String poster_image="";//content 可能为null 或者为“”
    public String  isNewAppContent="";//是否要用新的详情模版渲染，如果为 1 则用新的，否则用老的
}
