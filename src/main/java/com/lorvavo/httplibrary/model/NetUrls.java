package com.lorvavo.httplibrary.model;

public class NetUrls {

	/**
	 * Ends with "/" so a segment can be appended directly after PRIVATE_API.
	 */
	public static final String DOMAIN = "api.service.example/";

	public static final String PROTOCOL = "https://";

	/**
	 * Compile-time constant built from PROTOCOL and DOMAIN, so changing either changes the prefix
	 * of every URL concatenated from it.
	 */
	public static final String PRIVATE_API = PROTOCOL + DOMAIN;
	public static final String Index = "index/";
	// 系统
	public static final String system = "system";
	public static final String User = "user/";
	//高尔夫信息
	public static final String infomation = "infomation";
	//购物车
	public static final String car = "car/";
	//商城
	public static final String shop = "shop";
	public static final String goods = "goods/";
	//社区
	public static final String activity = "activity/";
	//地址
	public static final String address = "address/";
	//球场
	public static final String court = "court/";
	//用户
	public static final String register  = "register";
	/**
	 * Action segments like login and logout have no trailing slash, so anything appended after
	 * them joins with no separator.
	 */
	public static final String login = "login";
	public static final String logout = "logout";
	//设施
	public static final String facilities = "facilities";
	//点评
	public static final String comment = "comment/";
	//预约
	public static final String order = "order";
	//分享
	public static final String share = "share";
	//邀请
	public static final String invitation = "invitation";

	//搜索
	public static final String search = "search";
	//列表
	public static final String lists = "lists";
	//支付
	public static final String pay = "pay";
	//确认
	public static final String confirm = "confirm";
	//验证
	public static final String verify = "verify";
	//观球团
	public static final String group = "group/";
	//订单
	public static final String orders = "orders/";
	//消息
	public static final String message = "message/";
	//信息
	public static final String info = "info";
	/**
	 * rank/ and ranking differ: the first is a group segment, the second an action without a
	 * slash.
	 */
	public static final String rank = "rank/";

	public static final String  home = "home";

	public static final String sign = "sign";
	//点赞
	public static final String favorite = "favorite";

	public static final String center = "center";

	public static final String count = "count";

	public static final String release = "release";

	public static final String my = "my";

	public static final String otherlogin = "otherlogin";
	/**
	 * status, list and info are distinct from lists and infomation; pick by exact value, since a
	 * path segment must match character for character.
	 */
	public static final String status = "status";

	public static final String list = "list";
	public static final String add = "add";

	//广告页
	public static final String advertisement = "advertisement";

	/**
	 * verifyinvitationcode, verifycode, verification and verify are four separate values; each
	 * names its own path segment.
	 */
	public static final String verifyinvitationcode = "verifyinvitationcode";
	public static final String del = "del";

	public static final String detail = "detail";
	public static final String remove = "remove";

	public static final String submit = "submit";
	public static final String sociallogin = "sociallogin";
	public static final String save = "save";
	public static final String modify = "modify";
	public static final String uploads = "uploads";

	public static final String edit = "edit";
	public static final String feedback = "feedback";
	public static final String upgrade = "upgrade";
	public static final String download = "download";

	public static final String go = "go";
	public static final String bind = "bind";
	public static final String read = "read";
	public static final String rule = "rule";
	//积分
	public static final String score = "score/";
	//排行
	public static final String ranking = "ranking";
	public static final String forgetpassword = "forgetpassword";
	public static final String imageverifycode = "imageverifycode";

	public static final String buy = "buy";
	public static final String category = "category";
	public static final String attribute = "attribute";
	public static final String level = "level";
	public static final String moreuploads = "moreuploads";
	public static final String signin = "signin";
	public static final String signinfo = "signinfo";
	public static final String quickly = "quickly";

	public static final String modifypassword = "modifypassword";

	public static final String news = "news/";
	//分销佣金
	public static final String commission = "commission";
	public static final String cash = "cash/";
	public static final String cashier = "cashier";
	public static final String balance = "balance";
	public static final String setbalance = "setbalance";
	public static final String bindmobile = "bindmobile";
	public static final String modifymobile = "modifymobile";
	public static final String coupon = "coupon";
	/**
	 * The constant is named rechrage but its value is "recharge"; callers must use the name as it
	 * stands.
	 */
	public static final String rechrage ="recharge";

	public static final String sendCoupon = "sendCoupon";
	public static final String calculation ="calculation";
	public static final String travel = "travel/";
	public static final String verification = "verification";
	public static final String verifycode = "verifycode";
	public static final String saveinfo = "saveinfo";
	/**
	 * Like news/, score/ and travel/, vip/ is a group segment that expects an action after it.
	 */
	public static final String vip = "vip/";

}
