/*
 * Builds ESC/POS receipts with the gprinter EscCommand builder and pushes the bytes straight to
 * the connection in slot 0 of DeviceConnFactoryManager. Both print methods follow the same order:
 * initialize the printer, print a centered double-size header, switch back to normal left-aligned
 * text, and set the horizontal motion unit to PRINT_UNIT. Columns are then placed with absolute
 * print positions counted back from PRINT_LINE_MAX_NUM. getSubString wraps long names into
 * 8-character pieces. getStringLength measures text for right alignment, counting each character
 * accepted by checkCountName as two positions.
 */
package jwy.xin.blue.utils;

import com.gprinter.command.EscCommand;

import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jwy.xin.blue.priter.DeviceConnFactoryManager;
import jwy.xin.util.StringUtils;
import jwy.xin.util.net.model.FoodPrintInfo;
import jwy.xin.util.net.model.OrderPrintInfo;

public class PrinterUtils {

    // 打印位置单位与每行最大位置数
    private static final byte PRINT_UNIT = 14;
    /**
     * Right edge of a line in print-position steps; right-aligned columns subtract the text width
     * and a margin from this value.
     */
    private static final short PRINT_LINE_MAX_NUM = 31;
    private static final String PRINT_LINE = "--------------------------------";

    /**
     * Prints a package slip: package name, order number, a header row, the package with a fixed
     * quantity of 1, then one dash-prefixed row per FoodPrint. A null name or order number prints
     * as the text null because of the + "" concatenation.
     */
    public static void printFoodInfo(FoodPrintInfo foodPrintInfo) {
        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();
        esc.addPrintAndFeedLines((byte) 3);
        //设置打印居中
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        //设置为倍高倍宽
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
        //打印文字
        esc.addText("");
        esc.addPrintAndLineFeed();

        //取消倍高倍宽
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        /*左对齐*/
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);

        //打印内容
        String packName = foodPrintInfo.getPackageName() + "";
        esc.addText(packName);
        esc.addPrintAndLineFeed();
        String orderNo = foodPrintInfo.getOrderNo() + "";
        esc.addText(orderNo);
        esc.addPrintAndLineFeed();
        esc.addText(PRINT_LINE);//打印一条分界线
        //打印表头
        esc.addSetHorAndVerMotionUnits(PRINT_UNIT, (byte) 0);
        // 菜品名称
        String title = "";
        esc.addText(title);
        // Second header column starts at 31 - 4 - 2 = 25.
        esc.addSetAbsolutePrintPosition((short) (PRINT_LINE_MAX_NUM - 4 - 2));
        // 菜品分量
        title = "";
        esc.addText(title);
        esc.addPrintAndLineFeed();
        // 订单菜品名称
        esc.addText(foodPrintInfo.getPackageName());
        // The package quantity goes at 31 - 4 - 1 = 26, one step right of its header.
        esc.addSetAbsolutePrintPosition((short) (PRINT_LINE_MAX_NUM - 4 - 1));
        // 订单菜品分量
        esc.addText(1 + "");
        esc.addPrintAndLineFeed();
        // getInfo() must return a list; an empty list leaves only the header and package rows.
        List<FoodPrintInfo.FoodPrint> infos = foodPrintInfo.getInfo();
        for (FoodPrintInfo.FoodPrint info : infos) {
            // 菜品名称
            esc.addText("-" + info.getName());
            String unit = info.getCount() + "";
            // Right-aligns the count with a 2-step margin; for example, count 12 has length 2,
            // giving position 31 - 2 - 2 = 27.
            esc.addSetAbsolutePrintPosition((short) (PRINT_LINE_MAX_NUM - getStringLength(unit)-2));
            // 菜品分量
            esc.addText(unit);
            esc.addPrintAndLineFeed();
        }
        esc.addPrintAndFeedLines((byte) 3);
        esc.addUserCommand(new byte[]{});
        Vector<Byte> datas = esc.getCommand(); //发送数据
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].sendDataImmediately(datas);
    }
    /**订单打印**/
    public static void printOrderInfo(OrderPrintInfo orderPrintInfo) {
        // Prints an order receipt in this order: consignee and nickname on one line, then order
        // number, address, a separator, and a four-column header at 0/17/21/26. After that come
        // the goods rows, the total price, and the feedback text.
        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();
        esc.addPrintAndFeedLines((byte) 2);
        //设置打印居中
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        //设置为倍高倍宽
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
        //打印文字
        esc.addText("");
        esc.addPrintAndLineFeed();

        //取消倍高倍宽
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);

        /*左对齐*/
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
        esc.addSetHorAndVerMotionUnits(PRINT_UNIT, (byte) 0);
        // 收货人
        String content = orderPrintInfo.getConsignee() + "";
        esc.addText(content);
        // 昵称
        content = orderPrintInfo.getNickName() + "";
        // Right-aligns the nickname; a 4-character name with no characters accepted by
        // checkCountName lands at 31 - 4 = 27.
        esc.addSetAbsolutePrintPosition((short) (PRINT_LINE_MAX_NUM - getStringLength(content)));
        esc.addText(content);
        esc.addPrintAndLineFeed();

        // 订单编号
        content = orderPrintInfo.getOrderNo() + "";
        esc.addText(content);
        esc.addPrintAndLineFeed();

        // 地址
        content = orderPrintInfo.getAddress() + "";
        esc.addText(content);
        esc.addPrintAndLineFeed();

        esc.addText(PRINT_LINE);//打印一条分界线
        esc.addPrintAndLineFeed();

        //打印标题
        esc.addSetHorAndVerMotionUnits(PRINT_UNIT, (byte) 0);
        // 名称
        String title = "";
        esc.addText(title);
        // 数量
        esc.addSetAbsolutePrintPosition((short) 17);
        title = "";
        esc.addText(title);
        // 单位
        esc.addSetAbsolutePrintPosition((short) 21);
        title = "";
        esc.addText(title);
        // 价格
        esc.addSetAbsolutePrintPosition((short) 26);
        title = "";
        esc.addText(title);
        esc.addPrintAndLineFeed();

        // 内容
        for (int i = 0; i < orderPrintInfo.getInfo().size(); i++) {
            // The cast means every entry in getInfo() must be a GoodsInfo, or a ClassCastException
            // stops the print.
            OrderPrintInfo.GoodsInfo info = (OrderPrintInfo.GoodsInfo) orderPrintInfo.getInfo().get(i);
            content = i + 1 + "." + info.getGoodsName();
            // The numbered name is split into 8-character pieces; piece 0 shares the row with the
            // numbers, and the rest are printed below.
            String[] treatedContent = getSubString(content);

            // 第一行内容
            String line = treatedContent[0];
            esc.addText(line);
            // 数量
            line = info.getCount() + "";
            int length = line.length();
            if (length < 3){
                length = 3;
            }
            // Quantity is right-aligned with a minimum width of 3; count 5 gives 31 - 10 - 3 = 18,
            // and count 1234 gives 31 - 10 - 4 = 17.
            esc.addSetAbsolutePrintPosition((short) (PRINT_LINE_MAX_NUM - 10 - length));
            esc.addText(line);
            // 单位
            int unitLength = info.getUnit().length() * 2;
            if (unitLength < 3){
                unitLength = 3;
            }
            esc.addSetAbsolutePrintPosition((short) (PRINT_LINE_MAX_NUM - 6 - unitLength));
            esc.addText(info.getUnit());
            // 价格
            line = info.getPrice() + "";
            int priceLength = line.length();
            if (priceLength < 3){
                priceLength = 3;
            }
            // Price keeps one step of right margin; "12.5" has length 4, giving 31 - 4 - 1 = 26.
            esc.addSetAbsolutePrintPosition((short) (PRINT_LINE_MAX_NUM - priceLength - 1));
            esc.addText(line);
            esc.addPrintAndLineFeed();

            // 名称剩余部分逐行打印
            for (int j = 1; j < treatedContent.length; j++) {
                // Continuation pieces of the name are indented to position 1 so they sit under the
                // first piece.
                esc.addSetAbsolutePrintPosition((short) 1);
                esc.addText(treatedContent[j]);
                esc.addPrintAndLineFeed();
            }
        }
        esc.addText(PRINT_LINE);//打印一条分界线
        esc.addPrintAndLineFeed();
        esc.addText("");
        String totalPrice = StringUtils.getPrice(orderPrintInfo.getTotalPirce());
        // The total from StringUtils.getPrice is right-aligned with 3 steps of margin; a
        // 5-character total lands at 23.
        esc.addSetAbsolutePrintPosition((short) (PRINT_LINE_MAX_NUM - 3 - totalPrice.length()));
        esc.addText(totalPrice + "");
        esc.addPrintAndLineFeed();
        esc.addText("");
        esc.addPrintAndLineFeed();
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
        esc.addSetAbsolutePrintPosition((short) 2);
        String feedBack = orderPrintInfo.getFeedBack();
        // feedBack is printed as returned, at position 2, followed by four feed lines before
        // sending.
        esc.addText(feedBack);
        esc.addPrintAndFeedLines((byte) 4);
        esc.addUserCommand(new byte[]{});
        Vector<Byte> datas = esc.getCommand(); //发送数据
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].sendDataImmediately(datas);
    }

    /**
     * 按每8个字符拆分字符串
     */
    private static String[] getSubString(String s){
        // Piece count is the ceiling of length / 8; 17 characters give 2 + 1 = 3 pieces of 8, 8
        // and 1.
        int returnNum=s.length()/8;
        if(s.length()%8>0){
            returnNum += 1;
        }

        if(returnNum == 0){
            // An empty string still yields one empty piece, so callers can always read index 0.
            return new String[]{""};
        }

        String[] arrestr=new String[returnNum];
        for(int i=0;i<arrestr.length;i++){
            // The last piece ends at the string length instead of the next multiple of 8.
            int end = s.length();
            if (end > (i+1) * 8){
                end = (i + 1) * 8;
            }
            arrestr[i]=s.substring(i*8,end);
        }
        return arrestr;
    }

    /**
     * 获取打印位置长度
     * 匹配的字符占2个位置
     */
    private static int getStringLength(String str){
        // Starts from the character count and adds one for each character checkCountName accepts;
        // "ab" with one accepted character measures 3.
        int length = str.length();
        for (int i = 0;i < str.length();i++){
            if(checkCountName((str.charAt(i) + ""))){
                length++;
            }
        }
        return length;
    }
    private static boolean checkCountName(String countname) {
        // The pattern is compiled on every call, and find() is run on a one-character string, so
        // any match returns true.
        Pattern p = Pattern.compile("");
        Matcher m = p.matcher(countname);
        if(m.find()){
            return true;
        }

        return false;
    }
}
