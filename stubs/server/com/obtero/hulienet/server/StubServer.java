// The backend's stand-in (stubs/server, see README): a small working replacement of the app's HTTP server.
package com.obtero.hulienet.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stands in for the app's backend. Every path is a URLManager constant's name in lower case without
 * "_URL". Data lives in memory, seeded from the class-path resource seed.json at start; every answer
 * is computed from it. Every handled request answers HTTP 200 with {"status":101,"tips":..,"data":..};
 * a refusal carries data false (or state/loginStatus false) and a tips text, and where the app reads
 * the status alone (order, payment string, photo uploads, entry adds) status 102.
 */
public class StubServer {
	private static final String[] SEARCH_KEYS = { "district", "sdistrict", "category", "subclass", "trade",
			"nature", "education", "experience", "wage", "scale" };
	private static final String[] INFO_KEYS = { "fullname", "telephone", "email", "sex_cn", "sex", "birthdate",
			"experience_cn", "experience", "residence_cn", "residence", "education_cn", "education" };
	private static final String[] INTENT_KEYS = { "nature_cn", "nature", "district_cn", "district", "sdistrict",
			"intention_jobs", "trade_cn", "trade", "wage_cn", "wage" };
	private static final String[] RESUME_KEYS = { "fullname", "telephone", "email", "sex_cn", "sex", "birthdate",
			"experience_cn", "experience", "residence_cn", "residence", "education_cn", "education", "nature_cn",
			"nature", "district_cn", "district", "sdistrict", "intention_jobs", "trade_cn", "trade", "wage_cn",
			"wage", "specialty", "photo_img" };
	private static final String[] EDU_KEYS = { "school", "startyear", "startmonth", "endyear", "endmonth",
			"speciality", "education_cn", "education" };
	private static final String[] WORK_KEYS = { "companyname", "startyear", "startmonth", "endyear", "endmonth",
			"jobs" };

	private final HttpServer server;
	private final JSONObject data;
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	/** http://host:port/ of the request being handled. */
	private String base;

	private StubServer(int port) throws IOException {
		InputStream in = StubServer.class.getClassLoader().getResourceAsStream("seed.json");
		try {
			data = JSON.parseObject(new String(Form.readAll(in), "UTF-8"));
		} catch (Exception e) {
			throw new IOException("seed.json: " + e);
		}
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
	}

	public static StubServer start(int port) throws IOException {
		StubServer stub = new StubServer(port);
		stub.server.start();
		return stub;
	}

	public static void main(String[] args) throws Exception {
		StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("StubServer on http://localhost:" + stub.port() + "/");
		Thread.currentThread().join();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The in-memory data: the seed's lists as they are now (users, jobs, resumes, orders, ...). */
	public JSONObject store() {
		return data;
	}

	/** The only way an order becomes paid. */
	public synchronized void markPaid(String orderId) {
		find("orders", "id", orderId).put("pay_status", "1");
	}

	private synchronized void serve(HttpExchange exchange) throws IOException {
		try {
			String host = exchange.getRequestHeaders().getFirst("Host");
			base = "http://" + (host != null ? host : "localhost:" + port()) + "/";
			String path = exchange.getRequestURI().getPath().substring(1);
			if (path.startsWith("img/")) {
				InputStream in = StubServer.class.getClassLoader().getResourceAsStream(path.substring(4));
				send(exchange, in == null ? null : Form.readAll(in), "image/png");
				return;
			}
			if (path.startsWith("upload/")) {
				send(exchange, uploads.get(path.substring(7)), "image/jpeg");
				return;
			}
			Form f = new Form(exchange);
			String page = page(path, f);
			if (page != null) {
				send(exchange, page.getBytes("UTF-8"), "text/html; charset=utf-8");
				return;
			}
			Object[] answer = answer(path, f);
			if (answer == null) {
				send(exchange, null, null);
				return;
			}
			JSONObject body = new JSONObject();
			body.put("status", answer.length > 2 ? answer[2] : 101);
			body.put("tips", answer[1]);
			body.put("data", answer[0]);
			send(exchange, JSON.toJSONString(body, SerializerFeature.DisableCircularReferenceDetect).getBytes("UTF-8"),
					"application/json; charset=utf-8");
		} catch (Exception e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	private void send(HttpExchange exchange, byte[] body, String type) throws IOException {
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** {data, tips}, or null for an unknown path. */
	private Object[] answer(String path, Form f) {
		String uid = f.get("uid");
		if ("login".equals(path)) {
			return login(f);
		} else if ("regist".equals(path)) {
			return regist(f);
		} else if ("modefy_pw".equals(path)) {
			JSONObject user = find("users", "username", f.get("username"));
			if (user == null || !user.getString("email").equalsIgnoreCase(f.get("email"))) {
				return no("用户名与邮箱不匹配");
			}
			// No mail is sent here. The answer only reports that a reset mail went to the user's
			// stored address, and the stored password is left unchanged.
			return ok(true, "重置密码的邮件已发送到" + user.getString("email"));
		} else if ("upload_photo".equals(path)) {
			JSONObject user = find("users", "uid", uid);
			if (user == null) {
				return refuse("请先登录");
			}
			String file = upload(f.file("avatars"), "avatar_" + uid);
			if (file == null) {
				return refuse("请选择图片");
			}
			user.put("avatars", file);
			return ok(url(file), "头像上传成功");
		} else if ("adv".equals(path)) {
			List<String> urls = new ArrayList<String>();
			for (Object banner : data.getJSONArray("banners")) {
				urls.add(url((String) banner));
			}
			return ok(map("ADUrl", urls), "");
		} else if ("job_search".equals(path)) {
			return list(paged(search(f), f), "");
		} else if ("job_recomend".equals(path)) {
			return list(paged(search(null), f), "");
		} else if ("company_relation".equals(path)) {
			List<JSONObject> jobs = new ArrayList<JSONObject>();
			for (JSONObject job : search(null)) {
				if (job.getString("company_id").equals(f.get("id"))) {
					jobs.add(job);
				}
			}
			return list(jobs, "");
		} else if ("job_details".equals(path)) {
			JSONObject job = find("jobs", "id", f.get("id"));
			if (job == null) {
				return no("职位不存在");
			}
			JSONObject detail = jobView(job);
			detail.put("isStore", findOwn("favorites", "jobs_id", job.getString("id"), uid) == null ? 0 : 1);
			return ok(map("detail", detail), "");
		} else if ("company_detail".equals(path)) {
			JSONObject company = find("companies", "id", f.get("id"));
			if (company == null) {
				return no("企业不存在");
			}
			return ok(map("detail", company), "");
		} else if ("job_apply".equals(path)) {
			return apply(f, uid);
		} else if ("job_apply_list".equals(path)) {
			List<JSONObject> items = new ArrayList<JSONObject>();
			for (JSONObject apply : newest(own("applies", uid), "apply_addtime")) {
				JSONObject job = jobView(find("jobs", "id", apply.getString("jobs_id")));
				JSONObject item = apply.clone();
				item.put("company_id", job.get("company_id"));
				item.put("company_name", job.get("companyname"));
				for (String key : new String[] { "jobs_name", "district_cn", "education_cn", "wage_cn" }) {
					item.put(key, job.get(key));
				}
				items.add(item);
			}
			return list(paged(items, f), "");
		} else if ("job_apply_del".equals(path)) {
			return delete("applies", f.get("did"), uid, "申请记录不存在");
		} else if ("job_favorites_add".equals(path)) {
			if (find("users", "uid", uid) == null) {
				return no("请先登录");
			}
			if (find("jobs", "id", f.get("jid")) == null) {
				return no("职位不存在");
			}
			if (findOwn("favorites", "jobs_id", f.get("jid"), uid) != null) {
				return no("您已收藏过该职位");
			}
			add("favorites", "did", map("uid", uid, "jobs_id", f.get("jid"), "addtime", now()));
			return ok(true, "收藏成功");
		} else if ("job_favorites".equals(path)) {
			List<JSONObject> items = new ArrayList<JSONObject>();
			for (JSONObject favorite : newest(own("favorites", uid), "addtime")) {
				JSONObject item = jobView(find("jobs", "id", favorite.getString("jobs_id")));
				item.put("did", favorite.get("did"));
				item.put("jobs_id", favorite.get("jobs_id"));
				item.put("company_name", item.get("companyname"));
				item.put("addtime", favorite.get("addtime"));
				item.put("isStore", 1);
				items.add(item);
			}
			return list(paged(items, f), "");
		} else if ("job_favorites_del".equals(path)) {
			return delete("favorites", f.get("did"), uid, "收藏记录不存在");
		} else if ("black_add".equals(path)) {
			return black(f, uid);
		} else if ("black_list".equals(path)) {
			List<JSONObject> items = new ArrayList<JSONObject>();
			for (JSONObject black : newest(own("blacklist", uid), "addtime")) {
				JSONObject company = find("companies", "id", black.getString("company_id"));
				JSONObject item = black.clone();
				item.put("companyname", company.get("companyname"));
				item.put("company_name", company.get("companyname"));
				for (String key : new String[] { "district_cn", "address", "trade_cn" }) {
					item.put(key, company.get(key));
				}
				items.add(item);
			}
			return list(paged(items, f), "");
		} else if ("job_interview".equals(path)) {
			List<JSONObject> items = new ArrayList<JSONObject>();
			for (JSONObject letter : newest(own("interviews", uid), "addtime")) {
				JSONObject job = jobView(find("jobs", "id", letter.getString("jobs_id")));
				JSONObject item = letter.clone();
				item.put("company_id", job.get("company_id"));
				item.put("companyname", job.get("companyname"));
				item.put("company_name", job.get("companyname"));
				item.put("jobs_name", job.get("jobs_name"));
				items.add(item);
			}
			return list(items, "");
		} else if ("job_interview_del".equals(path)) {
			return delete("interviews", f.get("did"), uid, "来信不存在");
		} else if (path.startsWith("resume_")) {
			return resume(path.substring(7), f, uid);
		} else if ("get_order".equals(path)) {
			return order(f, uid);
		} else if ("order".equals(path)) {
			return list(paged(newest(own("orders", uid), "create_time"), f), "");
		} else if ("order_del".equals(path)) {
			JSONObject order = findOwn("orders", "id", f.get("oid"), uid);
			if (order == null) {
				return no("订单不存在");
			}
			data.getJSONArray("orders").remove(order);
			return ok(true, "删除成功");
		} else if ("set_alipay".equals(path)) {
			JSONObject order = find("orders", "id", f.get("oid"));
			if (order == null) {
				return refuse("订单不存在");
			}
			// The fields follow Alipay's mobile securitypay request, but sign is a fixed word
			// rather than an RSA signature over the other fields, so Alipay's own service would
			// not accept this string. The order stays unpaid until markPaid is called, and
			// pay_result reports success only after that.
			return ok("partner=\"2088000000000000\"&seller_id=\"pay@example.com\"&out_trade_no=\""
					+ order.getString("order_number") + "\"&subject=\"" + order.getString("title") + "\"&body=\""
					+ order.getString("title") + "\"&total_fee=\"" + order.getString("price")
					+ "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\""
					+ "&it_b_pay=\"30m\"&sign=\"stub\"&sign_type=\"RSA\"", "");
		} else if ("pay_result".equals(path)) {
			JSONObject order = find("orders", "id", f.get("oid"));
			if (order == null) {
				return no("订单不存在");
			}
			if (!"1".equals(order.getString("pay_status"))) {
				return no("订单未支付");
			}
			return ok(true, "支付成功");
		}
		return null;
	}

	private Object[] login(Form f) {
		JSONObject user = find("users", "username", f.get("username"));
		if (user == null || !user.getString("password").equals(f.get("password"))) {
			return ok(map("loginStatus", false), "用户名或密码错误");
		}
		JSONObject info = map("loginStatus", true);
		for (String key : new String[] { "uid", "username", "email", "mobile", "code" }) {
			info.put(key, user.get(key));
		}
		info.put("avatars", url(user.getString("avatars")));
		return ok(info, "登录成功");
	}

	private Object[] regist(Form f) {
		if (find("users", "username", f.get("username")) != null) {
			return ok(map("state", false), "该用户名已被注册");
		}
		JSONObject user = add("users", "uid", map("username", f.get("username"), "password", f.get("password"),
				"email", f.get("email"), "mobile", f.get("phone"), "referrer", f.get("code"), "avatars",
				data.getString("avatar")));
		user.put("code", "HL" + (1000 + user.getIntValue("uid")));
		return ok(map("state", true, "uid", user.get("uid")), "注册成功");
	}

	private List<JSONObject> search(Form f) {
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (JSONObject job : newest(all("jobs"), "addtime")) {
			JSONObject company = find("companies", "id", job.getString("company_id"));
			boolean match = true;
			if (f != null) {
				String key = f.get("key").toLowerCase();
				match = job.getString("jobs_name").toLowerCase().contains(key)
						|| company.getString("companyname").toLowerCase().contains(key);
				for (String name : SEARCH_KEYS) {
					if (f.get(name).length() == 0) {
						continue;
					}
					List<String> wanted = Arrays.asList(f.get(name).split(","));
					List<String> values;
					if ("category".equals(name) || "subclass".equals(name)) {
						// the app mixes the levels of its job-type tree in these two lists
						values = Arrays.asList(job.getString("topclass"), job.getString("category"),
								job.getString("subclass"));
					} else if ("trade".equals(name) || "nature".equals(name) || "scale".equals(name)) {
						values = Collections.singletonList(company.getString(name));
					} else {
						values = Collections.singletonList(job.getString(name));
					}
					match &= !Collections.disjoint(wanted, values);
				}
			}
			if (match) {
				result.add(jobView(job));
			}
		}
		return result;
	}

	/** A copy of the job with its company's name and isStore 0. */
	private JSONObject jobView(JSONObject job) {
		JSONObject view = job.clone();
		view.put("companyname", find("companies", "id", job.getString("company_id")).get("companyname"));
		view.put("isStore", 0);
		return view;
	}

	private Object[] apply(Form f, String uid) {
		if (findOwn("resumes", "id", f.get("rid"), uid) == null) {
			return no("请选择您自己的简历");
		}
		List<String> jids = Arrays.asList(f.get("jid").split(","));
		for (String jid : jids) {
			if (find("jobs", "id", jid) == null) {
				return no("职位不存在");
			}
		}
		int count = 0;
		for (String jid : jids) {
			if (findOwn("applies", "jobs_id", jid, uid) == null) {
				add("applies", "did", map("uid", uid, "rid", f.get("rid"), "jobs_id", jid, "apply_addtime", now(),
						"personal_look", "0"));
				count++;
			}
		}
		if (count == 0) {
			return no("您已申请过该职位");
		}
		return ok(true, "成功申请" + count + "个职位");
	}

	private Object[] black(Form f, String uid) {
		String cid = f.get("cid");
		JSONObject black = findOwn("blacklist", "company_id", cid, uid);
		if ("1".equals(f.get("act"))) {
			if (find("users", "uid", uid) == null) {
				return no("请先登录");
			}
			if (find("companies", "id", cid) == null) {
				return no("企业不存在");
			}
			if (black != null) {
				return no("该企业已在黑名单中");
			}
			add("blacklist", "did", map("uid", uid, "company_id", cid, "addtime", now()));
			return ok(true, "已加入黑名单");
		} else if ("2".equals(f.get("act"))) {
			if (black == null) {
				return no("该企业不在黑名单中");
			}
			data.getJSONArray("blacklist").remove(black);
			return ok(true, "已移出黑名单");
		}
		return no("参数错误");
	}

	private Object[] resume(String what, Form f, String uid) {
		if ("list".equals(what)) {
			List<JSONObject> items = new ArrayList<JSONObject>();
			for (JSONObject resume : own("resumes", uid)) {
				JSONObject item = resumeView(resume);
				item.remove("edu");
				item.remove("work");
				items.add(item);
			}
			return list(items, "");
		}
		if ("title".equals(what)) {
			JSONObject resume;
			if (f.get("id").length() > 0) {
				resume = findOwn("resumes", "id", f.get("id"), uid);
				if (resume == null) {
					return ok(map("state", false, "rid", 0), "简历不存在");
				}
			} else if ("1".equals(f.get("act")) && find("users", "uid", uid) != null) {
				resume = map("uid", uid, "audit", "2", "display", "1", "addtime", now());
				for (String key : RESUME_KEYS) {
					resume.put(key, "");
				}
				resume.put("edu", new JSONArray());
				resume.put("work", new JSONArray());
				add("resumes", "id", resume);
			} else {
				return ok(map("state", false, "rid", 0), "简历不存在");
			}
			resume.put("title", f.get("title"));
			return ok(map("state", true, "rid", resume.getIntValue("id")), "保存成功");
		}
		boolean entry = "education".equals(what) || "work_experience".equals(what);
		JSONObject resume = findOwn("resumes", "id", entry || "photo".equals(what) || "delete".equals(what)
				|| "refresh".equals(what) || "open".equals(what) ? f.get("rid") : f.get("id"), uid);
		if (resume == null) {
			return entry && "1".equals(f.get("act")) || "photo".equals(what) ? refuse("简历不存在") : no("简历不存在");
		}
		if ("detail".equals(what)) {
			return ok(map("list", resumeView(resume)), "");
		} else if ("delete".equals(what)) {
			data.getJSONArray("resumes").remove(resume);
			return ok(true, "删除成功");
		} else if ("refresh".equals(what)) {
			resume.put("addtime", now());
			return ok(true, "刷新成功");
		} else if ("open".equals(what)) {
			resume.put("display", f.get("display"));
			return ok(true, "设置成功");
		} else if ("info".equals(what)) {
			copy(f, INFO_KEYS, resume);
			return ok(true, "保存成功");
		} else if ("intent_work".equals(what)) {
			copy(f, INTENT_KEYS, resume);
			return ok(true, "保存成功");
		} else if ("special".equals(what)) {
			resume.put("specialty", f.get("specialty"));
			return ok(true, "保存成功");
		} else if ("photo".equals(what)) {
			String file = upload(f.file("photo_img"), "photo_" + resume.getString("id"));
			if (file == null) {
				return refuse("请选择图片");
			}
			resume.put("photo_img", file);
			return ok(url(file), "照片上传成功");
		} else if (entry) {
			boolean edu = "education".equals(what);
			JSONArray entries = resume.getJSONArray(edu ? "edu" : "work");
			if ("2".equals(f.get("act"))) {
				JSONObject item = null;
				for (Object o : entries) {
					if (((JSONObject) o).getString("id").equals(f.get("id"))) {
						item = (JSONObject) o;
					}
				}
				if (item == null) {
					return no(edu ? "教育经历不存在" : "工作经历不存在");
				}
				copy(f, edu ? EDU_KEYS : WORK_KEYS, item);
				return ok(true, "修改成功");
			}
			int max = 0;
			for (Object r : data.getJSONArray("resumes")) {
				for (Object o : ((JSONObject) r).getJSONArray(edu ? "edu" : "work")) {
					max = Math.max(max, ((JSONObject) o).getIntValue("id"));
				}
			}
			JSONObject item = map("id", String.valueOf(max + 1));
			copy(f, edu ? EDU_KEYS : WORK_KEYS, item);
			entries.add(item);
			return ok(map("state", true, edu ? "eduId" : "wordId", max + 1), "添加成功");
		}
		return null;
	}

	/** A copy of the resume with an absolute photo URL. */
	private JSONObject resumeView(JSONObject resume) {
		JSONObject view = resume.clone();
		view.put("photo_img", url(resume.getString("photo_img")));
		return view;
	}

	private Object[] order(Form f, String uid) {
		if (find("users", "uid", uid) == null) {
			return refuse("请先登录");
		}
		JSONObject product = find("products", "id", f.get("pid"));
		if (product == null) {
			return refuse("商品不存在");
		}
		JSONObject order = map("uid", uid, "pid", product.get("id"), "act", f.get("act"), "title",
				product.get("title"), "create_time", now(), "express_name", "", "express_number", "", "pay_status",
				"0", "status", "0");
		if ("1".equals(f.get("act"))) {
			order.put("price", product.get("price"));
			order.put("address", "");
		} else if ("2".equals(f.get("act"))) {
			order.put("price", f.get("postage"));
			order.put("address", f.get("address"));
		} else {
			return refuse("参数错误");
		}
		add("orders", "id", order);
		order.put("order_number", new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date())
				+ order.getString("id"));
		return ok(order.getString("id"), "订单提交成功");
	}

	/** The HTML pages, or null when the path is not one. */
	private String page(String path, Form f) {
		StringBuilder body = new StringBuilder();
		if ("news".equals(path)) {
			for (Object o : data.getJSONArray("news")) {
				JSONObject news = (JSONObject) o;
				body.append("<h3>").append(esc(news.getString("title"))).append("</h3><p><small>")
						.append(esc(news.getString("date"))).append("</small></p><p>")
						.append(esc(news.getString("content"))).append("</p>");
			}
			return html("英才资讯", body);
		} else if ("buy_vip".equals(path) || "activity".equals(path)) {
			String act = "buy_vip".equals(path) ? "1" : "2";
			String title = "个人会员购买";
			if ("2".equals(act)) {
				JSONObject activity = data.getJSONObject("activity");
				title = activity.getString("title");
				body.append("<p>").append(esc(activity.getString("content"))).append("</p>");
			}
			boolean first = true;
			for (JSONObject product : all("products")) {
				if (!act.equals(product.getString("act"))) {
					continue;
				}
				body.append("<p><label><input type=\"radio\" name=\"pid\" value=\"")
						.append(esc(product.getString("id"))).append("\" data-price=\"")
						.append(esc(product.getString("price"))).append("\"").append(first ? " checked" : "")
						.append("> ").append(esc(product.getString("title"))).append(" ￥")
						.append(esc(product.getString("price"))).append("</label><br><small>")
						.append(esc(product.getString("desc"))).append("</small></p>");
				first = false;
			}
			body.append("<script>function azGetProductId(){")
					.append("var p=document.querySelector('input[name=pid]:checked');")
					.append("myObject.setProductId(JSON.stringify({id:p.value,price:p.getAttribute('data-price'),act:'")
					.append(act).append("'}));}</script>");
			return html(title, body);
		} else if ("download".equals(path)) {
			JSONObject user = find("users", "code", f.get("code"));
			body.append("<p>邀请码：").append(esc(f.get("code"))).append("</p>");
			if (user != null) {
				body.append("<p>").append(esc(user.getString("username"))).append(" 邀请您下载客户端</p>");
			}
			return html("下载客户端", body);
		}
		return null;
	}

	private static String html(String title, StringBuilder body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
				+ "content=\"width=device-width\"><title>" + esc(title) + "</title></head><body><h2>" + esc(title)
				+ "</h2>" + body + "</body></html>";
	}

	private static String esc(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;");
	}

	// ---- data helpers ----

	private List<JSONObject> all(String name) {
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (Object o : data.getJSONArray(name)) {
			items.add((JSONObject) o);
		}
		return items;
	}

	private List<JSONObject> own(String name, String uid) {
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject item : all(name)) {
			if (item.getString("uid").equals(uid)) {
				items.add(item);
			}
		}
		return items;
	}

	private JSONObject find(String name, String key, String value) {
		for (JSONObject item : all(name)) {
			if (value.equals(item.getString(key))) {
				return item;
			}
		}
		return null;
	}

	private JSONObject findOwn(String name, String key, String value, String uid) {
		for (JSONObject item : own(name, uid)) {
			if (value.equals(item.getString(key))) {
				return item;
			}
		}
		return null;
	}

	/** Gives the item the next free id under idKey and appends it. */
	private JSONObject add(String name, String idKey, JSONObject item) {
		int max = 0;
		for (JSONObject other : all(name)) {
			max = Math.max(max, other.getIntValue(idKey));
		}
		item.put(idKey, String.valueOf(max + 1));
		data.getJSONArray(name).add(item);
		return item;
	}

	private Object[] delete(String name, String did, String uid, String missing) {
		JSONObject item = findOwn(name, "did", did, uid);
		if (item == null) {
			return no(missing);
		}
		data.getJSONArray(name).remove(item);
		return ok(true, "删除成功");
	}

	/** Newest first by the time key, then by the larger id. */
	private static List<JSONObject> newest(List<JSONObject> items, final String timeKey) {
		Collections.sort(items, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				int c = Long.compare(b.getLongValue(timeKey), a.getLongValue(timeKey));
				return c != 0 ? c : Long.compare(id(b), id(a));
			}
		});
		return items;
	}

	private static long id(JSONObject item) {
		String id = item.containsKey("id") ? item.getString("id") : item.getString("did");
		return Long.parseLong(id);
	}

	private static List<JSONObject> paged(List<JSONObject> items, Form f) {
		int page = Math.max(1, f.getInt("page", 1));
		int size = Math.max(1, f.getInt("pageSize", 10));
		int from = Math.min(items.size(), (page - 1) * size);
		return items.subList(from, Math.min(items.size(), from + size));
	}

	private static void copy(Form f, String[] keys, JSONObject target) {
		for (String key : keys) {
			target.put(key, f.get(key));
		}
	}

	private String upload(byte[] file, String prefix) {
		if (file == null || file.length == 0) {
			return null;
		}
		String name = prefix + "_" + (uploads.size() + 1) + ".jpg";
		uploads.put(name, file);
		return "upload/" + name;
	}

	/** A stored path made absolute on this server; "" stays "". */
	private String url(String path) {
		return path == null || path.length() == 0 || path.startsWith("http") ? path : base + path;
	}

	private static String now() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	private static JSONObject map(Object... pairs) {
		JSONObject map = new JSONObject(true);
		for (int i = 0; i < pairs.length; i += 2) {
			map.put((String) pairs[i], pairs[i + 1]);
		}
		return map;
	}

	private static Object[] list(List<JSONObject> items, String tips) {
		return ok(map("list", items), tips);
	}

	private static Object[] ok(Object value, String tips) {
		return new Object[] { value, tips };
	}

	private static Object[] no(String tips) {
		return ok(false, tips);
	}

	/** A refusal where the app reads the status alone. */
	private static Object[] refuse(String tips) {
		return new Object[] { false, tips, 102 };
	}
}
