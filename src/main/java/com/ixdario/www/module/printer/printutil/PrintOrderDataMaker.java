/*
 * Builds receipt print jobs as lists of byte chunks by driving a PrinterWriter. Each public
 * builder picks a 58 mm or 80 mm writer from its type argument, then issues a fixed sequence of
 * alignment, font-size, emphasis, text, separator and line-feed calls. getConnectedData emits a
 * tiny feed-and-cut job, getPrintData a receipt filled with literal sample values, and getData a
 * receipt filled from an order bean. In every builder the first chunk is taken with
 * getDataAndReset right after centering, and the second is taken with getDataAndClose after the
 * final partial cut. Any exception discards both chunks and yields an empty list, and mul supplies
 * the per-line amounts that getData prints.
 */
package com.ixdario.www.module.printer.printutil;

import android.content.Context;
import android.text.TextUtils;

import com.ixdario.www.data.OrderInfoData;
import com.ixdario.www.util.TimeUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PrintOrderDataMaker implements PrintDataMaker {

Context btService;
/**
 * Width and height are handed to the writer constructors in the order (height, width), height
 * first.
 */
private int width;
private int height;
private String qr;

public PrintOrderDataMaker(Context btService, String qr, int width, int height) {
    this.qr = qr;
    this.width = width;
    this.height = height;
    this.btService = btService;
}

/**
 * Produces a minimal job: the reset chunk, then four spaces, one line feed and a partial cut, so
 * success yields exactly two chunks.
 */
public List<byte[]> getConnectedData(int type) {
    List<byte[]> list = new ArrayList<>();
    try {
        PrinterWriter printer = null;
        // Only the exact value 58 selects the narrow writer; 80 and every other value, including 0
        // or a negative number, fall through to the 80 mm writer.
        if (type == 58) {
            printer = new PrinterWriter58mm(height, width);
        } else
            printer = new PrinterWriter80mm(height, width);
        printer.setAlignCenter();
        // The first chunk is cut here, so the bytes buffered up to this point, including the
        // centering call, go out separately from the rest of the job.
        list.add(printer.getDataAndReset());
        printer.print("    ");
        printer.printLineFeed();
        printer.feedPaperCutPartial();
        list.add(printer.getDataAndClose());
    } catch (Exception e) {
        // Replacing the list, rather than returning it as is, drops a chunk that was already added
        // before the failure, so callers get either the complete job or an empty list, never half
        // a job.
        list = new ArrayList<>();
    }
    return list;
}

@Override
public List<byte[]> getPrintData(int type) {
    List<byte[]> list = new ArrayList<>();
    try {
        PrinterWriter printer = null;
        if (type == 58) {
            printer = new PrinterWriter58mm(height, width);
        } else
            printer = new PrinterWriter80mm(height, width);
        printer.setAlignCenter();
        list.add(printer.getDataAndReset());
        printer.printLineFeed();
        printer.printLineFeed();
        // Alignment and font size are set again at the start of each section instead of relying on
        // earlier calls, so any section can be moved or removed without changing how the next one
        // looks.
        printer.setAlignCenter();
        printer.setFontSize(0);
        printer.print("**********");
        printer.setFontSize(0);
        // Emphasis switched on here covers the title line and the name below it, and is switched
        // off only after that name.
        printer.setEmphasizedOn();
        printer.print("门口好店订单");
        printer.print("**********");
        printer.printLineFeed();
        printer.printLineFeed();
        printer.setAlignCenter();
        printer.setFontSize(1);
        printer.print("门口好店");
        printer.setEmphasizedOff();
        printer.printLineFeed();
        printer.printLineFeed();
        printer.setFontSize(7);
        // This second emphasis switch has no matching off call until the closing marker, so
        // everything from the paid notice to the order number is printed while emphasis is on.
        printer.setEmphasizedOn();
        printer.setAlignCenter();
        printer.print("--已在线支付--");
        printer.printLineFeed();
        printer.printLineFeed();
        printer.setFontSize(0);
        printer.printLine();
        printer.printLineFeed();
        printer.setAlignLeft();
        printer.setFontSize(0);
        printer.print("下单时间: 07-14 14:20");
        //下单时间
        printer.printLineFeed();
        printer.setFontSize(0);
        printer.printLineFeed();
        printer.setFontSize(7);
        printer.setAlignLeft();
        printer.print("备注：1号楼10楼2号请尽快送达");
        printer.printLineFeed();
        printer.setFontSize(0);
        printer.printLineFeed();
        printer.setFontSize(0);
        printer.printLine();
        printer.printLineFeed();
        printer.setFontSize(1);
        printer.setAlignLeft();
        printer.print("代取快递：这里是名字");
        printer.printLineFeed();
        printer.setFontSize(1);
        printer.setAlignLeft();
        printer.print("电话：" + "130****0000");
        printer.printLineFeed();
        printer.setFontSize(0);
        printer.printLine();
        printer.printLineFeed();
        printer.setFontSize(1);
        printer.setAlignLeft();
        String goodsName = "冰红茶";
        // 名称过长时单独占一行，数量和价格换行打印
        if (goodsName.length() > 8) {
            printer.print(goodsName);
            printer.printLineFeed();
            printer.print(PrinterWriter.printThreeData("  ", "x" + "1", "" + "3"));
            printer.printLineFeed();
        } else {
            printer.print(PrinterWriter.printThreeData(goodsName, "x" + "1", "" + "3"));
            printer.printLineFeed();
        }
        printer.print(PrinterWriter.printThreeData("薯片", "x" + "1", "" + "6"));
        printer.printLineFeed();
        printer.print(PrinterWriter.printThreeData("花生米", "x" + "1", "" + "3"));
        printer.printLineFeed();
        printer.print(PrinterWriter.printThreeData("卤蛋", "x" + 1, "" + 1.5));
        printer.printLineFeed();
        printer.print(PrinterWriter.printThreeData("鸡爪", "x" + 1, "" + 3.5));
        printer.printLineFeed();
        printer.print(PrinterWriter.printThreeData("香肠", "x" + 1, "" + 5.5));
        printer.printLineFeed();
        printer.print(PrinterWriter.printThreeData("啤酒", "x" + 2, "" + 8));
        printer.printLineFeed();
        printer.setFontSize(0);
        printer.printLine();
        printer.printLineFeed();
        printer.setFontSize(1);
        printer.setAlignLeft();
        // Every summary row passes a label, a value string and 0 to printInOneLine; here the
        // values are literals, not computed from the items above.
        printer.printInOneLine("立减：", "-5", 0);
        printer.printLineFeed();
        printer.setFontSize(1);
        printer.setAlignLeft();
        printer.printInOneLine("红包：", "-3", 0);
        printer.printLineFeed();
        printer.setFontSize(1);
        printer.setAlignLeft();
        printer.printInOneLine("配送费：", 2 + "", 0);
        printer.printLineFeed();
        printer.setFontSize(1);
        printer.setAlignLeft();
        printer.printInOneLine("补差价：", 8 + "", 0);
        printer.printLineFeed();

        printer.setFontSize(0);
        printer.printLine();
        printer.printLineFeed();
        printer.setFontSize(1);
        printer.setAlignLeft();
        printer.printInOneLine("已付：", 32.5+"", 0);
        printer.printLineFeed();

        printer.setFontSize(0);
        printer.printLine();
        printer.printLineFeed();
        printer.setFontSize(7);
        printer.setAlignLeft();
        // The address, recipient and phone below are fixed strings in this builder.
        printer.print("示例区样本街测试路演示大厦15D");
        printer.printLineFeed();
        printer.setFontSize(1);
        printer.printLineFeed();
        printer.setFontSize(7);
        printer.setAlignLeft();
        printer.print("好店先生收");
        printer.setFontSize(1);
        printer.printLineFeed();
        printer.setFontSize(7);
        printer.printLineFeed();
        printer.setAlignLeft();
        printer.print("130****0000");
        printer.printLineFeed();
        printer.setFontSize(0);
        printer.printLine();
        printer.printLineFeed();
        printer.setAlignLeft();
        printer.print("订单号：2018031521192S7AV29");
        printer.printLineFeed();
        printer.printLineFeed();
        printer.setAlignCenter();
        printer.setFontSize(0);
        printer.print("**************");
        printer.setFontSize(7);
        printer.setEmphasizedOn();
        printer.print("完");
        printer.setEmphasizedOff();
        printer.setFontSize(0);
        printer.print("**************");
        printer.printLineFeed();
        printer.printLineFeed();
        printer.printLineFeed();
        printer.printLineFeed();
        // The partial cut comes after the closing marker and four line feeds, and its bytes end up
        // in the second chunk through getDataAndClose.
        printer.feedPaperCutPartial();
        list.add(printer.getDataAndClose());
    } catch (Exception e) {
        list = new ArrayList<>();
    }
    return list;
}

/**
 * Lays out the same receipt as getPrintData but from an order bean. A null returned where a method
 * is then called on it, such as a null goods list or a null goods name, throws, and the catch
 * turns that into an empty list.
 */
public List<byte[]> getData(int type, OrderInfoData.DataBean info) {
    List<byte[]> list = new ArrayList<>();
    try {
        PrinterWriter printer = null;
        if (type == 58) {
            printer = new PrinterWriter58mm(height, width);
        } else
            printer = new PrinterWriter80mm(height, width);
        printer.setAlignCenter();
        list.add(printer.getDataAndReset());
        printer.printLineFeed();
        printer.printLineFeed();
        printer.setAlignCenter();
        printer.setFontSize(0);
        printer.print("**********");
        printer.setFontSize(0);
        printer.setEmphasizedOn();
        printer.print("门口好店订单");
        printer.print("**********");
        printer.printLineFeed();
        printer.printLineFeed();
        printer.setAlignCenter();
        printer.setFontSize(1);
        // Appending an empty string makes the value a String; a null nickname prints as the four
        // letters null.
        printer.print(info.getNickname()+"");
        printer.setEmphasizedOff();
        printer.printLineFeed();
        printer.printLineFeed();
        printer.setFontSize(7);
        printer.setEmphasizedOn();
        printer.setAlignCenter();
        printer.print("--已在线支付--");
        printer.printLineFeed();
        printer.printLineFeed();
        printer.setFontSize(0);
        printer.printLine();
        printer.printLineFeed();
        printer.setAlignLeft();
        printer.setFontSize(0);
        // The order's add_time is formatted by TimeUtils with a year-month-day hour:minute
        // pattern.
        printer.print("下单时间: "+ TimeUtils.formatData("yyyy-MM-dd HH:mm",info.getAdd_time()));
        //下单时间
        printer.printLineFeed();
        printer.setFontSize(0);
        printer.printLineFeed();
        // TextUtils.isEmpty is true for null and for length 0, so the remark block and its
        // trailing blank line print only for a real remark; otherwise the layout goes straight to
        // the separator.
        if (!TextUtils.isEmpty(info.getU_remark())) {
            printer.setFontSize(7);
            printer.setAlignLeft();
            printer.print("备注：" + info.getU_remark());
            printer.printLineFeed();
            printer.setFontSize(0);
            printer.printLineFeed();
        }
        printer.setFontSize(0);
        printer.printLine();
        printer.printLineFeed();
        // The proxy-pickup block needs a non-null replace_send plus a non-empty name and a
        // non-empty tel. If any of these fails, the whole block, including its own closing
        // separator, is skipped.
        if ((info.getReplace_send()!=null)&&!TextUtils.isEmpty(info.getReplace_send().getName()) && !TextUtils.isEmpty(info.getReplace_send().getTel())) {
            printer.setFontSize(1);
            printer.setAlignLeft();
            printer.print("代取快递：" + info.getReplace_send().getName());
            printer.printLineFeed();
            printer.setFontSize(1);
            printer.setAlignLeft();
            printer.print("电话：" + info.getReplace_send().getTel());
            printer.printLineFeed();
            printer.setFontSize(0);
            printer.printLine();
            printer.printLineFeed();
        }
        printer.setFontSize(1);
        printer.setAlignLeft();

        // Each goods entry prints one row, or two rows when its name is longer than 8 chars. An
        // empty list prints no goods rows, and the separator follows directly.
        List<OrderInfoData.DataBean.OrderGoodsBean> orders = info.getOrderGoods();
        for (int i = 0; i < orders.size(); i++){
            String goodsName=orders.get(i).getGoods_name();
            // 名称过长时单独占一行，数量和价格换行打印
            if (goodsName.length()>8){
                printer.print(goodsName);
                printer.printLineFeed();
                // The third column is the line total from mul, not the unit price. A unit price of
                // 3.5 with quantity 2 prints 7.0, because a double concatenated into a string
                // keeps its trailing .0.
                printer.print(PrinterWriter.printThreeData("  ", "x" + orders.get(i).getGoods_num(), "" + mul(orders.get(i).getMarket_pric(), orders.get(i).getGoods_num())));
                printer.printLineFeed();
            }else {
                printer.print(PrinterWriter.printThreeData(goodsName, "x" + orders.get(i).getGoods_num(), "" + mul(orders.get(i).getMarket_pric(), orders.get(i).getGoods_num())));
                printer.printLineFeed();
            }
        }

        printer.setFontSize(0);
        printer.printLine();
        printer.printLineFeed();
        printer.setFontSize(1);
        printer.setAlignLeft();
        // The minus sign is prepended as text, so an erect_money of 5 prints as -5.
        printer.printInOneLine("立减：", "-"+info.getErect_money(), 0);
        printer.printLineFeed();
        printer.setFontSize(1);
        printer.setAlignLeft();
        // The red-packet row always prints the literal -0, whatever the order holds.
        printer.printInOneLine("红包：", "-"+0, 0);
        printer.printLineFeed();
        printer.setFontSize(1);
        printer.setAlignLeft();
        printer.printInOneLine("配送费：", info.getFee()+"", 0);
        printer.printLineFeed();
        printer.setFontSize(1);
        printer.setAlignLeft();
        printer.printInOneLine("补差价：", info.getComplement_money()+"", 0);
        printer.printLineFeed();

        printer.setFontSize(0);
        printer.printLine();
        printer.printLineFeed();
        printer.setFontSize(1);
        printer.setAlignLeft();
        // The paid amount is printed as total_money straight from the bean; it is not recomputed
        // from the rows above.
        printer.printInOneLine("已付：", info.getTotal_money()+"", 0);
        printer.printLineFeed();

        printer.setFontSize(0);
        printer.printLine();
        printer.printLineFeed();
        printer.setFontSize(7);
        printer.setAlignLeft();
        // Village and building number are joined with no separator, and either one being null
        // prints as the text null.
        printer.print(info.getVillage()+info.getBuilding_number());
        printer.printLineFeed();
        printer.setFontSize(1);
        printer.printLineFeed();
        printer.setFontSize(7);
        printer.setAlignLeft();
        printer.print(info.getUsername()+"收");
        printer.setFontSize(1);
        printer.printLineFeed();
        printer.setFontSize(7);
        printer.printLineFeed();
        printer.setAlignLeft();
        printer.print("" + info.getUser_tel());
        printer.printLineFeed();
        printer.setFontSize(0);
        printer.printLine();
        printer.printLineFeed();
        printer.setAlignLeft();
        // The order number printed is the bean's id field.
        printer.print("订单号："+ info.getId());
        printer.printLineFeed();
        printer.printLineFeed();
        printer.setAlignCenter();
        printer.setFontSize(0);
        printer.print("**************");
        printer.setFontSize(7);
        printer.setEmphasizedOn();
        printer.print("完");
        printer.setEmphasizedOff();
        printer.setFontSize(0);
        printer.print("**************");
        printer.printLineFeed();
        printer.printLineFeed();
        printer.printLineFeed();
        printer.printLineFeed();
        printer.feedPaperCutPartial();
        // On success getData returns two chunks: the reset chunk, and the whole receipt body
        // ending with the partial cut.
        list.add(printer.getDataAndClose());
    } catch (Exception e) {
        list = new ArrayList<>();
    }
    return list;
}

    /**
     * Multiplies through BigDecimals built from Double.toString, so each operand's shortest
     * decimal text is used. For example, 1.1 times 3 gives exactly 3.3 here, whereas plain double
     * multiplication gives 3.3000000000000003. The product is converted back to double, so results
     * with more digits than a double holds still round.
     */
    public double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));

return  b1.multiply(b2).doubleValue();//表示两个数相乘

}

}
