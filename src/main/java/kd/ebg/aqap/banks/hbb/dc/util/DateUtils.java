package kd.ebg.aqap.banks.hbb.dc.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @Description: 日期工具
 */
public class DateUtils {

    /**
     * 解析交易时间
     *
     * @param transTime: 格式 yyyyMMdd HHmmss
     * @return
     */
    public static Date parseGLBTransTime(String transTime) throws ParseException {
        return new SimpleDateFormat("yyyyMMdd HHmmss").parse(transTime);
    }
}
