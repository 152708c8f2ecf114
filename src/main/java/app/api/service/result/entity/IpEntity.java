/*
 * Serializable holder for the base addresses of the app, API, H5 page and big-data services.
 */
package app.api.service.result.entity;

import java.io.Serializable;

public class IpEntity implements Serializable {
	public String appUrl;// ip地址
	public String apiUrl;
	public String htmlUrl; // h5
	public String biUrl; // 大数据
}
