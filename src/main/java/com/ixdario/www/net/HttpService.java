/*
 * Holds the server addresses the app calls, as static strings built once when the class is
 * initialized. Most are the base host IP_s plus a fixed path. That base comes from the system
 * property ip_host when it is set, and otherwise from a built-in default. Every endpoint string is
 * concatenated during static initialization, so changing IP_Host or IP_s later does not change any
 * of them; the host has to be supplied through the property before the class is first used. The
 * page addresses at the top are complete links that do not use the base host at all.
 */
package com.ixdario.www.net;

/**
 * Acts only as a namespace of public static fields, with no instance state or methods. Several
 * names differ only in case or by one letter yet point at different paths, for example Register
 * (/public/business/Login/Register) and register (/api/Index/register), or UpUserOrDoctorrInfo and
 * UpUserOrDoctorInfo. Choose a constant by its path, not by its name alone.
 */
public class HttpService {

    //关于我们
    public static final String aboutus_url = "https://www.infoportal.example/public/static/html/about.html";
    //服务协议
    public static final String agreement_url = "https://www.infoportal.example/public/static/html/agreement.html";
    //联系我们
    public static final String contactus_url = "https://www.infoportal.example/public/static/html/content.html";
    //律师接单
    public static final String letterorder_url = "https://www.storefront.example/public/static/html/letterorder.html";


    //上线正式地址
    public static String IP_Host = System.getProperty("ip_host", "https://www.apiserver.example/index.php");
    /**
     * A separate host string kept apart from IP_Host. None of the endpoint constants in this class
     * are built from it, so changing it does not affect any of them.
     */
    public static String IP_OLD = "https://www.legacyportal.example";
    /**
     * Copies whatever IP_Host holds at class initialization. The field is not final, so
     * reassigning IP_Host afterwards leaves IP_s and every string built from it unchanged. It must
     * stay declared above the fields that use it, because static fields initialize in textual
     * order.
     */
    public static String IP_s = IP_Host;
    /**
     * Resource prefix: with the default host it is the default base followed by /public. The
     * /public/business and /public/applet endpoints below sit under this same prefix.
     */
    public static  final  String IMG  = IP_s +"/public";

// 知识版块
    public static final String knowledgeUrl = IP_s + "/Api/Knowledge/knowledgeUrl";//获取轮播图
    /**
     * Knowledge endpoints use /Api with a capital A, while the task and user endpoints below use
     * /api. The strings are sent exactly as written, so keep the case when adding or editing
     * paths.
     */
    public static final String moreNewsListH5 = IP_s + "/Api/Knowledge/moreNewsListH5";//赚钱宝典文章列表


// 知识详情
    public static final String bibledetails_url = HttpService.IP_Host+"/public/business/Secret/getSecertBooksInfo";
    // 赚钱宝典列表
    public static final String moneybible_url = HttpService.IP_Host+"/public/business/Secret/getSecertBooksList";
// 升级
    public static final String AppUpload = HttpService.IP_Host + "/App/User/AppUpload/appup_type/2";
// 启动蒙层
    public static final String getStartup = IP_s + "/App/Advert/getStartup";

    /**
     * Built from IP_s like its neighbours, under the same /App prefix as getStartup and AppUpload.
     * The few constants above that use HttpService.IP_Host produce the same prefix, because IP_s
     * is copied from IP_Host before any endpoint string is built.
     */
    public static final String qrcodeCallBack = IP_s + "/App/Login/qrcodeCallBack";
    // 获取商城库分类
    public static final String getShopsLibrary = IP_s + "/public/business/Goods/getShopsLibrary";
    //获取热门分类
    public static final String getHotGoods = IP_s + "/public/business/Goods/getHotGoods";
    // 设置商品价格
    public static final String editGoodsPrice = IP_s + "/public/business/Goods/editGoodsPrice";

    //点击我的任务
    public static final String getMyTaskNumToday = IP_s + "/api/Task/getMyTaskNumToday";
    //点击我的任务获取列表
    public static final String getMyAcceptTaskList = IP_s + "/api/Task/getMyAcceptTaskList";
    //点击任务获取列表
    public static final String getTaskList = IP_s + "/api/Task/getTaskList";
    //获取发布任务的列表
    public static final String ToUidGetPetListInfo= IP_s + "/api/Pet/ToUidGetPetListInfo";
    //获取下级会员数
    public static final String myMemberList= IP_s + "/api/User/myMemberList";
    //获取自己的个人信息
    public static final String getMyMember= IP_s + "/api/User/getMyMember";
    //token
    public static final String checkoutToken= IP_s + "/api/Index/checkoutToken";
    //获取任务详情
    public static final String getTaskInfo= IP_s + "/api/Task/getTaskInfo";
    //上传图片
    public static final String uploadTaskImg= IP_s + "/api/Task/uploadTaskImg";
    //提交任务
    public static final String sendTask= IP_s + "/api/Task/sendTask";
    //获取用户信息
    public static final String getPersonal= IP_s + "/api/User/getPersonal";
    //修改用户信息
    public static final String setPersonal= IP_s + "/api/User/setPersonal";


    // 上传图片
    public static final String FileUpImg= IP_s + "/Api/UpFile/FileUpImg";

    //创建宠物信息
    public static final String AddOrEditPet= IP_s + "/Api/Pet/AddOrEditPet";
    //创建宠物之前先获取宠物信息
    public static final String GetPetClassInfo= IP_s + "/Api/Pet/GetPetClassInfo";

    //login
    public static final String login = IP_s + "/Api/Login/Login";

    //注册
    public static final String submitRegister = IP_s + "/Api/Register/submitRegister";

    //获取短信验证码
    public static final String getPhoneCode = IP_s + "/Api/PhoneCode/getPhoneCode";
    //忘记密码提交
    public static final String forgetPassSubmit = IP_s + "/Api/PassWord/forgetPassSubmit";
    //医生列表
    public static final String DoctorList = IP_s + "/Api/DoctorList/index";
    //获取用户收藏信息(喜欢的医生)
    public static final String MyCollectionList = IP_s + "/Api/MyCollection/MyCollectionList";
    //活动列表
    public static final String ActivityList = IP_s + "/Api/Activity/ActivityList";
    //首页
    public static final String Home = IP_s + "/Api/Home/Home";
    //    医生详情
    public static final String getDoctorInfo = IP_s + "/Api/DoctorDetails/getDoctorInfo";
// 修改用户或医生的信息(不含头像)
    public static final String UpUserOrDoctorrInfo = IP_s + "/Api/MyInfo/UpUserOrDoctorrInfo";
    // 只修改头像
    public static final String UpUserOrDoctorInfo = IP_s + "/Api/MyInfo/UpUserOrDoctorInfo";
    //    全部医院列表
    public static final String getHospitalList = IP_s + "/Api/HospitalList/getHospitalList";
    //    医院详情
    public static final String getHospitalDetail = IP_s + "/Api/HospitalDetail/getHospitalDetail";
    //    用户医生点收藏
    public static final String addCollect = IP_s + "/Api/DoctorDetails/addCollect";
    //    用户取消收藏医生
    public static final String delCollect = IP_s + "/Api/DoctorDetails/delCollect";
    //    我要吐槽，意见反馈
    public static final String addFeedback = IP_s + "/Api/Feedback/addFeedback";
    //    意见反馈 - 一键呼叫
    public static final String getServiceInfo = IP_s + "/Api/My/getServiceInfo";
    // 注册
    public static final String register = IP_s + "/api/Index/register";
    // 发送短信验证码
    public static final String sendCode = IP_s + "/api/Index/sendCode";
    // 重置密码
    public static final String resetPwd = IP_s + "/api/Index/resetPwd";

    // 首页广告
    public static final String getAdvBannerList = IP_s + "/api/Adv/getAdvBannerList";

    // 商家入驻微信公众号二维码
    public static final String downloadShopCodeUrl = IP_s + "/public/business/Wxhelp/downloadShopCodeUrl";
    // 发送语音/短信验证码   参数只需要手机号
    public static final String sendVoiceCode = IP_s + "/public/business/Login/sendVoiceCode";
    // 注册/重置密码   (参数都是： [tel验证码] "vcode"   "password"   "repass")
    public static final String Register = IP_s + "/public/business/Login/Register";
    /**
     * checkTel shares the /public/business/Login prefix with sendVoiceCode, Register, getNearLogin
     * and setCity, which make up the business-side login and account group.
     */
    public static final String checkTel = IP_s + "/public/business/Login/checkTel";
    /**
     * forgetPwd is its own path, separate from findPwd and modifyPwd under /public/business/Mine
     * and from forgetPassSubmit under /Api/PassWord. Changing one does not move the others.
     */
    public static final String forgetPwd = IP_s + "/public/business/Login/forgetPwd";
    //商家入驻 提交申请
    public static final String apply = IP_s + "/public/business/Enter/apply";
    //上传头像
    public static final String upImgBphoto = IP_s + "/public/business/Goods/upImgBphoto";
    //上传营业执照
    public static final String upImgLicense = IP_s + "/public/business/Goods/upImgLicense";
    //图片上传
    // POST参数 字段 图片网络地址
    public static final String upImg = IP_s + "/public/business/Goods/upImg";
    //加载系统配置参数
    public static final String getSet = IP_s + "/public/business/Mine/getSet";
    //获取经纬度
    public static final String set = IP_s + "/public/business/Mine/set";
    //提交申请
    public static final String handUpGoods = IP_s + "/public/business/Goods/handUpGoods";
    //扫一扫
    public static final String scanGoods = IP_s + "/public/business/Goods/scanGoods";
    // 自主上传
    public static final String commoditGoods = IP_s + "/public/business/Goods/commoditGoods";
    //根据图片网络地址后去图片信息
    //POST参数 字段bar_code：条形码bg：蓝色底图 lt：利润   fc：分成比例   sc：分割用符合
    public static final String saoGoodsInfo = IP_s + "/public/business/Goods/saoGoodsInfo";
    // 获取商品分类列表
    public static final String getCate = IP_s + "/public/business/Goods/getCate";
    //挂载商品从商品库导入交易市场
    public static final String goodsGroundingAll = IP_s + "/public/business/Goods/goodsGroundingAll";
    //商家中心-我的货架
    public static final String getShopsManage = IP_s + "/public/business/Goods/getShopsManage";
    // 编辑商品
    public static final String modifyGood = IP_s + "/public/business/Goods/modifyGood";
    //商品库数量
    public static final String getCount = IP_s + "/public/business/Goods/getCount";
    //商品补货
    public static final String stock = IP_s + "/public/business/Goods/stock";
    //首页推荐/首页取消推荐
    public static final String updateRecom = IP_s + "/public/business/Goods/updateRecom";
    //下架商品
    public static final String delGood = IP_s + "/public/business/Goods/delGood";
    //首页数据加载
    public static final String getOrderList = IP_s + "/public/business/Order/getOrderList";
    //网络请求地址，1是带码：2是核销完成界面
    public static final String findOrderInfo = IP_s + "/public/business/Order/findOrderInfo";
    //完成提货
    public static final String finshOrder = IP_s + "/public/business/Order/finshOrder";
    //查询本次营收情况
    public static final String revenueInfo = IP_s + "/public/business/Order/revenueInfo";
    //查询本月营业情况
    public static final String revenueMonth = IP_s + "/public/business/Order/revenueMonth";
    //检查更新或者商家入驻进度
    public static final String upVersion = IP_s + "/public/business/Version/upVersion";
    //历史账单
    public static final String revenueHis = IP_s + "/public/business/Order/revenueHis";
    //维护账户登录信息
    public static final String getNearLogin = IP_s + "/public/business/Login/getNearLogin";
    //提现
    public static final String accOrder = IP_s + "/public/business/Order/accOrder";
    //账户余额
    public static final String findAccountMoney = IP_s + "/public/business/Order/findAccountMoney";
    //获取验证码
    public static final String setTel = IP_s + "/public/business/Mine/setTel";
    //验证手机号
    public static final String safeTelphone = IP_s + "/public/business/Mine/safeTelphone";
    //提交验证码的时候，验证验证码是否正确
    public static final String checkPhone = IP_s + "/public/business/Mine/checkPhone";
    // 获取广告图片信息
    public static final String getAdvert = IP_s + "/public/business/Advert/getAdvert";
    //获取是否进行了入驻商家的申请
    public static final String getStatus = IP_s + "/public/business/Enter/getStatus";

    /**
     * Payment and Alipay endpoints sit under /public/applet rather than /public/business. They are
     * a different path tree on the same host.
     */
    public static final String refund = IP_s + "/public/applet/Wxpay/refund";
    //通过支付宝授权登陆获取登录信息
    public static final String aliAuth = IP_s + "/public/applet/Alipay/aliAuth";
    /**
     * Part of the /public/applet/Alipay group, together with aliAuth, relieveAliAuth,
     * checkPhoneAlipay, checkoutAliAuth and withdraw.
     */
    public static final String getPhone = IP_s + "/public/applet/Alipay/getPhone";
    /**
     * setAliAuth pairs by path with relieveAliAuth. checkPhoneAlipay below ends in /checkPhone
     * like the business-side checkPhone constant, but under a different prefix, so the two are not
     * interchangeable.
     */
    public static final String setAliAuth = IP_s + "/public/applet/Alipay/setAliAuth";
    //解除支付宝授权
    public static final String relieveAliAuth = IP_s + "/public/applet/Alipay/relieveAliAuth";
    //提交申请的时候，验证验证码是否正确
    public static final String checkPhoneAlipay = IP_s + "/public/applet/Alipay/checkPhone";
    //获取支付宝绑定信息
    public static final String checkoutAliAuth = IP_s + "/public/applet/Alipay/checkoutAliAuth";
    //提现申请
    public static final String withdraw = IP_s + "/public/applet/Alipay/withdraw";
    //重置商家登录密码
    public static final String modifyPwd = IP_s + "/public/business/Mine/modifyPwd";
    //忘记密码时重置商家密码
    public static final String findPwd = IP_s + "/public/business/Mine/findPwd";
    //获取商家商品的上架数量
    public static final String getNumGoods = IP_s + "/public/business/Goods/getNumGoods";
    //上传菜单
    public static final String downGoodsMeny = IP_s + "/public/business/Goods/downGoodsMeny";
    //增加菜单
    public static final String addCate = IP_s + "/public/business/Goods/addCate";
    //删除分类
    public static final String delCate = IP_s + "/public/business/Goods/delCate";
    //更改商品分类
    public static final String upCate = IP_s + "/public/business/Goods/upCate";
    //修改商品价格
    public static final String trimGoodsPric = IP_s + "/public/business/Goods/trimGoodsPric";
    //从商家货架中挂载商品到首页
    public static final String showGoodsPric = IP_s + "/public/business/Goods/showGoodsPric";
    // 从商品库中上传商品到首页
    public static final String goodsGroundingHot = IP_s + "/public/business/Goods/goodsGroundingHot";
    //只有商家货架中的首页商品调整排序
    public static final String trimCateOrd = IP_s + "/public/business/Goods/trimCateOrd";
    //商家货架中的商品排序
    public static final String trimGoodsOrd = IP_s + "/public/business/Goods/trimGoodsOrd";
    /**
     * Holds exactly the same URL string as getCate, so both names reach the same endpoint. Editing
     * one constant's path does not change the other.
     */
    public static final String getCateById = IP_s + "/public/business/Goods/getCate";
    //获取商家商品的分类
    public static final String getMyCate = IP_s + "/public/business/Goods/getMyCate";
    //接单时实时获取广告图片信息
    public static final String getOrderAdvert = IP_s + "/public/business/Advert/getOrderAdvert";
    //获取商家营业状态
    public static final String statusShop = IP_s + "/public/business/Goods/statusShop";
    //获取绑定公众号之后的订单推送
    public static final String getIsBind = IP_s + "/public/business/Wxhelp/getIsBind";
    //开放商家
    public static final String openShop = IP_s + "/public/business/Goods/openShop";
    //关闭商家
    public static final String closeShop = IP_s + "/public/business/Goods/closeShop";
    // 获取商家积分排名
    public static final String getMyRank = IP_s + "/public/business/Rank/getMyRank";
    // 获取排行榜详情
    public static final String getRankList = IP_s + "/public/business/Rank/getRankList";
    // 获取赚钱宝典信息
    public static final String indexSecret = IP_s + "/public/business/Secret/index";
    //商家申请微信授权，跳转地址获取到后直接弹出微信完后授权
    public static final String wx_auth_tool = IP_s + "/public/business/Wxtool/wx_auth_tool";
    //当前城市
    public static final String setCity = IP_s + "/public/business/Login/setCity";
    //解除微信授权
    public static final String relieveWxAuth = IP_s + "/public/business/Wxtool/relieveWxAuth";
    //从服务器获取第三方配送的选择- 显示第三方配送
    public static final String getParam = IP_s + "/public/business/Paramset/getParam";
    //设置第三方配送的选择
    public static final String setThirdDistribution = IP_s + "/public/business/Mine/setThirdDistribution";
    //设置商家抽成的方式
    public static final String setFeeType = IP_s + "/public/business/Mine/setFeeType";
    //根据订单id 重新呼叫骑手
    public static final String cancelRider = IP_s + "/public/business/Order/cancelRider";


}
