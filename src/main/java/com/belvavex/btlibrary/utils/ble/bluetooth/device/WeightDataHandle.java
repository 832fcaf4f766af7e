/*
 * Translates between raw byte frames from a Bluetooth scale and typed callbacks, and builds the
 * command frames sent back to it. Incoming frames go through handlerData, which drops repeats,
 * checks the 0x8D header and length byte, then switches on the command byte to decode
 * little-endian fields into beans passed to the IWeightMessageCallBack. Outgoing frames all pass
 * through sendDataToDevice, which records the send time and XOR-masks 0xAB frames with the device
 * address when encryption is on. Some commands go through safeguardSendData instead, which starts
 * a RepeatSendThread that sends at most twice unless handlerData first sets the shared volatile
 * expectAck to the matching value. A HandlerThread heartbeat, started when the scale wakes, sends
 * a heartbeat frame whenever nothing has been sent for sendDataTimeout milliseconds.
 */
package com.belvavex.btlibrary.utils.ble.bluetooth.device;

import android.os.Handler;
import android.os.HandlerThread;

import com.belvavex.btlibrary.utils.ble.bean.CustomBean;
import com.belvavex.btlibrary.utils.ble.bean.FatResultBean;
import com.belvavex.btlibrary.utils.ble.bean.TimeBean;
import com.belvavex.btlibrary.utils.ble.bean.WeightBean;
import com.belvavex.btlibrary.utils.ble.bluetooth.BluetoothUtil;
import com.belvavex.btlibrary.utils.ble.bluetooth.IWeightMessageCallBack;
import com.belvavex.btlibrary.utils.ble.help.ModelUnit_help;
import com.belvavex.btlibrary.utils.log.ULog;

import java.util.Calendar;
import java.util.HashSet;

/**
 * Extends the shared device handler, from which msgCallBack, TAG, deviceType, isTheSameData,
 * isDataEncrypt and getDeviceAddressBytes are inherited.
 */
public class WeightDataHandle extends AbstractDeviceDataHandle {

    /**
     * Each OTA type is a distinct single bit (1, 2, 4, 8), so types combine by OR, e.g.
     * OTA_TYPE_BLE | OTA_TYPE_FORMULA = 0x09.
     */
    public static final int OTA_TYPE_BLE  = 0x01;
    public static final int OTA_TYPE_SCALE =  0x02;
    public static final int OTA_TYPE_COEFFIIENT = 0x04;
    public static final int OTA_TYPE_FORMULA =  0x08;
    /**
     * Written by handlerData on the receive path and by safeguardSendData, and read by
     * RepeatSendThread on its own thread; volatile so the resend loop sees a reply as soon as it
     * is decoded and stops resending.
     */
    volatile EnumAck expectAck;

    /**
     * The callback is kept by the parent and cast to IWeightMessageCallBack at every dispatch in
     * handlerData. TAG is replaced so log lines carry this class's simple name.
     */
    public WeightDataHandle(IWeightMessageCallBack msgCallBack) {
        super(msgCallBack);
        this.deviceType = BluetoothUtil.DEVICETYPE_TIZHICHENG;
        TAG = WeightDataHandle.class.getSimpleName();
    }

    //秤的单位
    public enum WeightUnit{
        /**
         * In a 0x92 frame, data byte 0x01 selects UNIT_KG and any other value UNIT_POWND. In a
         * 0xA3 status byte, bit 0 clear selects UNIT_KG.
         */
        UNIT_KG,   //公斤
        UNIT_POWND   //磅
    }

    /**
     * Sends every outgoing frame. The timestamp is what heartbeatRunnable compares against, so any
     * command sent here delays the next heartbeat.
     */
    @Override
    protected void sendDataToDevice(byte[] bytes) {
        ULog.i(TAG,"send data to device, data is : " + bytestoString(bytes));
        sendDataTime = System.currentTimeMillis();
        // Only frames whose first byte is 0xAB are masked. Frames starting with 0xDB or 0xAD are
        // always sent as given.
        if(this.isDataEncrypt() && (bytes[0] & 0xFF) == 0xAB) {//第一个字节为0xAB时，需要用设备地址进行异或加密
            // The mask is applied to a copy because RepeatSendThread passes the same array again
            // on its second try; masking in place would XOR it twice and send the unmasked bytes.
            byte[] encryptData = bytes.clone();
            byte[] macBytes = getDeviceAddressBytes();
            // Masking starts at index 3, so header, length and command bytes stay readable. For an
            // 11-byte frame, indexes 3..8 use address bytes 0..5, and indexes 9..10 wrap to
            // address bytes 0..1 through j % 6.
            for(int i = 3,j = 0;i < encryptData.length ; i++,j++) {
                encryptData[i] ^= macBytes[j % 6];
            }
            ULog.i(TAG,"send data to device, data encrypt is :" + bytestoString(encryptData));
            msgCallBack.writeData(encryptData);
        } else {
            msgCallBack.writeData(bytes);
        }
    }

    /**
     * Decodes one incoming frame and reports it through the callback. A valid frame starts with
     * 0x8D, and its total size must equal the length byte plus 3. For example, a length byte of
     * 0x10 (16) requires a 19-byte array. Every other array is dropped.
     */
    @Override
    public void handlerData(byte[] datas,String recBtMsg) {
        // Repeats are detected by the parent from the message string, before any byte is
        // inspected.
        if(super.isTheSameData(recBtMsg)) {
            return;
        }
        //回复以0x8D开头，第二个字节为后续数据长度
        if(datas.length < 2
                || (datas[0] & 0xFF) != 0x8D
                || datas.length != (datas[1] & 0xFF) + 3 ) {
            // Frames starting 0x05 0xFA are dropped silently. Any other malformed frame is dropped
            // with an error log.
            if(datas.length >= 2 && (datas[0] & 0xFF) == 0x05 && (datas[1] & 0xFF) == 0xFA) {
                //0x05 0xFA 数据包不做处理
            } else {
                ULog.e(TAG, "receive error data package:" + datas);
            }
            return ;
        }

        // The command sits at index 2, so each case below reads its fields from index 3 onward.
        int command = (datas[2] & 0xFF);
        switch(command) {
            case 0x90:
                ULog.i(TAG, "");
                ULog.i(TAG, "receive scale wakeup." + "data[2] = " + datas[2]);

                // Wake is reported and the heartbeat started only when more than 2000 ms have
                // passed since the previous wake frame. The timestamp is refreshed on every wake
                // frame, so wake frames arriving every 1500 ms trigger the callback only once.
                if (System.currentTimeMillis() - scaleWakedTime > 2000){
                    ((IWeightMessageCallBack)msgCallBack).onScaleWake();
                startConnHeartbeat();
                }
                scaleWakedTime = System.currentTimeMillis();

                // Clearing the dedupe set on wake and sleep lets a result whose time string was
                // seen in an earlier session be reported again.
                recordSet.clear();
                break;
            case 0x91:
                ULog.i(TAG, "receive scale sleeped.");
                ((IWeightMessageCallBack)msgCallBack).onScaleSleep();
                recordSet.clear();
                break;
            case 0x92:
                ULog.i(TAG, "receive scale change unit.");
                expectAck = EnumAck.ACK_SET_SCALEUNIT;

                // Compares the raw signed byte, which is safe for 0x01 because that value is the
                // same signed or unsigned.
                WeightUnit unit = datas[3] == (byte)0x01 ? WeightUnit.UNIT_KG : WeightUnit.UNIT_POWND;
                ((IWeightMessageCallBack)msgCallBack).onUnitSet(unit);
            break;
            case 0x98:
                ULog.i(TAG, "收到当前秤的时间");
                int scaleYearLow = datas[3] & 0xFF;
                int scaleYearHigh = datas[4] & 0xFF;
                // Multi-byte fields in these frames are little-endian: low 0x34 and high 0x12 give
                // 0x1234 = 4660.
                int scaleYear = scaleYearHigh<<8 |  scaleYearLow;
                int scaleMonth = datas[5] & 0xFF;
                int scaleDay = datas[6] & 0xFF;
                int scaleHour = datas[7] & 0xFF;
                int scaleMinth = datas[8] & 0xFF;
                int scaleSecond = datas[9] & 0xFF;

                TimeBean timeBean = new TimeBean();
                timeBean.setScaleYear(scaleYear);
                timeBean.setScaleMonth(scaleMonth);
                timeBean.setScaleDay(scaleDay);
                timeBean.setScaleHour(scaleHour);
                timeBean.setScaleMinth(scaleMinth);
                timeBean.setScaleSecond(scaleSecond);

                ((IWeightMessageCallBack)msgCallBack).onTimeSet(timeBean);
            break;
            case 0x9C:
                ULog.i(TAG,"receive scale version info.");
                expectAck = EnumAck.ACK_GET_VERSION;
                // The version is read from bytes 5 and 6; bytes 3 and 4 are not decoded.
                int softVerLow = datas[5] & 0xFF;
                int softVerHigh = datas[6] & 0xFF;
                //软件版本号
                int scaleVer = softVerHigh << 8 | softVerLow;
                ULog.i(TAG,"receive scale version info.scaleVer:" + scaleVer + "");
                ((IWeightMessageCallBack)msgCallBack).onGotScaleVersion(scaleVer);
            break;
            case 0x9E:
                ULog.i(TAG,"receive fat result.");
                // The ack goes out before parsing and before the duplicate check, so a repeated
                // result is still acknowledged even though its callback is skipped.
                sendFatResultAck();//回复ack
                //用户标识
                int userId = datas[3] & 0xFF;
                int weightLow = datas[4] & 0xFF;
                int weightHigh = datas[5] & 0xFF;
                //体重
                int tizhong = weightHigh << 8 | weightLow;

                int fatLow  = datas[6] & 0xFF;
                int fatHigh  = datas[7] & 0xFF;
                //脂肪
                int zhifang = fatHigh << 8 | fatLow;

                int yearLow  = datas[8] & 0xFF;
                int yearHigh  = datas[9] & 0xFF;
                //年
                int year = yearHigh << 8 | yearLow;

                //月份
                int month = datas[10] & 0xFF;
                //日期
                int day = datas[11] & 0xFF;
                //小时
                int hour = datas[12] & 0xFF;
                //分钟
                int minute = datas[13] & 0xFF;
                //秒
                int secound = datas[14] & 0xFF;
                //week of year;
                int weekOfYear = datas[15] & 0xFF;
                // The dedupe key joins year, month, day, hour, minute and second with '-' but
                // leaves out the week byte. Two results stamped with the same second count as one.
                String timeStr = "" + year + "-" + month + "-" + day + "-" + hour + "-"
                        + minute + "-" + secound;
                // A duplicate leaves the switch here, so no bean is built and no callback fires.
                if(recordSet.contains(timeStr)) {
                    ULog.e(TAG,"receive same test time." + timeStr);
                    break;
                } else {
                    recordSet.add(timeStr);
                }
                int resistanceLow  = datas[16] & 0xFF;
                int resistanceHigh  = datas[17] & 0xFF;
                //电阻
                int resistance = resistanceHigh << 8 | resistanceLow;
                //公斤或磅
                int unitType = datas[18] & 0xFF;
                // The raw unit byte is stored in the ModelUnit_help instance, so other code
                // reading it sees the unit of the latest fat result.
                ModelUnit_help.getInstant().setScaleUnitType(unitType);
                FatResultBean fatResultBean = new FatResultBean();
                fatResultBean.setYear(year);
                fatResultBean.setMonth(month);
                fatResultBean.setDate(day);
                fatResultBean.setHour(hour);
                fatResultBean.setMinute(minute);
                fatResultBean.setSecond(secound);
                fatResultBean.setWeekOfYear(weekOfYear);
                fatResultBean.setResistance(resistance);

                fatResultBean.setUserId(userId);


                // Weight and fat are sent in tenths, so raw 706 becomes 70.6 and raw 215 becomes
                // 21.5.
                fatResultBean.setWeight(tizhong/10.0f);
                fatResultBean.setFat(zhifang/10.0f);
                ULog.i(TAG,fatResultBean.toString());

                //返回脂肪测量结果的回调
                ((IWeightMessageCallBack)msgCallBack).onFatMeasureResult(fatResultBean);

                break;
            case 0x9F:
                // Uses the same layout as 0x9E but without fat, so the time fields start two bytes
                // earlier, at index 6. There is no resistance field, no ack and no dedupe.
                ULog.i(TAG, "receive weight measureing data.");
                int userId1 = datas[3] & 0xFF;

                int weightLow1  = datas[4] & 0xFF;
                int weightHigh1  = datas[5] & 0xFF;

                int tizhong1 = weightHigh1 << 8 | weightLow1;

                int yearLow1 = datas[6] & 0xFF;
                int yearHigh1 = datas[7] & 0xFF;
                //年
                int year1 = yearHigh1 << 8 | yearLow1;
                //月份
                int month1 = datas[8] & 0xFF;
                //日期
                int day1 = datas[9] & 0xFF;
                //小时
                int hour1 = datas[10] & 0xFF;
                //分钟
                int minute1 = datas[11] & 0xFF;
                //秒
                int secound1 = datas[12] & 0xFF;
                //week of year;
                int weekOfYear1 = datas[13] & 0xFF;
                WeightBean weightBean = new WeightBean();
                weightBean.setUserId(userId1);
                weightBean.setYear(year1);
                weightBean.setMonth(month1);
                weightBean.setDate(day1);
                weightBean.setHour(hour1);
                weightBean.setMinute(minute1);
                weightBean.setSecond(secound1);
                weightBean.setWeekOfYear(weekOfYear1);
                weightBean.setWeight(tizhong1 / 10.0f);
                ULog.i(TAG,weightBean.toString());
                //返回体重测量值的回调
                ((IWeightMessageCallBack) msgCallBack).onWeightMeasureResult(weightBean);
                break;
            case 0xA0:
                ULog.i(TAG,"receive weight record data.");
                // Uses the same field layout as 0x9E, except that byte 18 is a flag instead of the
                // unit. Setting expectAck stops a pending get-record resend. Unlike 0x9E, no ack
                // is sent and there is no dedupe.
                expectAck = EnumAck.ACK_GET_RECOED;
                int userId2 = datas[3] & 0xFF;

                int weightLow2  = datas[4] & 0xFF;
                int weightHigh2  = datas[5] & 0xFF;
                //体重
                int tizhong2 = weightHigh2 << 8 | weightLow2;

                int fatLow2  = datas[6] & 0xFF;
                int fatHigh2  = datas[7] & 0xFF;
                //脂肪
                int zhifang2 = fatHigh2 << 8 | fatLow2;

                int yearLow2  = datas[8] & 0xFF;
                int yearHigh2  = datas[9] & 0xFF;
                //年
                int year2 = yearHigh2 << 8 | yearLow2;
                //月份
                int month2 = datas[10] & 0xFF;
                //日期
                int day2 = datas[11] & 0xFF;
                //小时
                int hour2 = datas[12] & 0xFF;
                //分钟
                int minute2 = datas[13] & 0xFF;
                //秒
                int secound2 = datas[14] & 0xFF;
                //week of year;
                int weekOfYear2 = datas[15] & 0xFF;
                int resistanceLow2  = datas[16] & 0xFF;
                int resistanceHigh2  = datas[17] & 0xFF;
                //电阻
                int resistance2 = resistanceHigh2 << 8 | resistanceLow2;
                //疑似标识
                int hareidentification = datas[18] ;

                FatResultBean fatResultBean2 = new FatResultBean();
                fatResultBean2.setYear(year2);
                fatResultBean2.setMonth(month2);
                fatResultBean2.setDate(day2);
                fatResultBean2.setHour(hour2);
                fatResultBean2.setMinute(minute2);
                fatResultBean2.setSecond(secound2);
                fatResultBean2.setWeekOfYear(weekOfYear2);
                fatResultBean2.setResistance(resistance2);

                fatResultBean2.setUserId(userId2);
                fatResultBean2.setWeight(tizhong2/10.0f);
                fatResultBean2.setFat(zhifang2/10.0f);
                // The flag is true only when byte 18 is 0xAA (170). The mask is needed because
                // datas[18] is a signed byte holding -86 for that value.
                fatResultBean2.setSuspectedData((hareidentification & 0xFF) == 170);
                ULog.i(TAG,fatResultBean2.toString());

                //返回历史记录的回调
                ((IWeightMessageCallBack)msgCallBack).onReceiveHistoryRecord(fatResultBean2);

                break;
            case 0xA1:
                // Byte 5 of 0 reports true and 1 reports false; any value above 1 also reports
                // true. For example, bytes 0x03 0x00 0x01 report response 3 with false.
                expectAck = EnumAck.ACK_SET_OTA;
                int pkgResponseLow = datas[3] & 0xFF;
                int pkgResponseHigh = datas[4] & 0xFF;

                int upgradeResponse = pkgResponseHigh << 8 | pkgResponseLow;

                ULog.i(TAG,"redevice packageupgradeResponse is:" + upgradeResponse);
                if((datas[5] & 0xFF) <= 1) {
                    ((IWeightMessageCallBack)msgCallBack).onUpgradeResponse(upgradeResponse, (datas[5] & 0xFF) == 0);
                } else {
                    ((IWeightMessageCallBack)msgCallBack).onUpgradeResponse(upgradeResponse,true);
                }
                break;
            case 0xA2:
                expectAck = EnumAck.ACK_SET_OTA;
                // Setting expectAck to ACK_SET_OTA, as 0xA1 also does, stops any pending resend of
                // an OTA package frame.
                int packages = datas[3] & 0xFF;

                int upGrade = datas[4] & 0xFF;

                ULog.i(TAG,"package upgrade result:" + packages);
                ((IWeightMessageCallBack)msgCallBack).onUpgradeResult(packages, upGrade);
            break;
            case 0xA3:
                // Bit 6 of the status byte means overload: it is reported and decoding stops.
                // Otherwise bit 7 clear means the weight is still changing and bit 0 gives the
                // unit. These values and the weight are only logged, with no callback.
                int statusValue = datas[3] & 0xFF;
                boolean overload =  (statusValue & 0x40) > 0;
                if(overload) {
                    ULog.e(TAG,"weight over load.");
                    ((IWeightMessageCallBack)msgCallBack).onWeightOverLoad();
                    break;
                }
                boolean isMeasureing = (statusValue & 0x80) == 0;
                WeightUnit unit1 = (statusValue & 0x01) == 0 ? WeightUnit.UNIT_KG : WeightUnit.UNIT_POWND;

                int weightLow3  = datas[4] & 0xFF;
                int weightHigh3  = datas[5] & 0xFF;
                int tizhong3 = weightHigh3 << 8 | weightLow3;
                ULog.i(TAG,"weight data is :" + tizhong3 + ",isMeasuring is :" + isMeasureing + ",unit is : " +
                ((statusValue & 0x01) == 0 ? "" : ""));
                break;
            case 0xA4:
                ULog.i(TAG,"receive device low power message.");
                ((IWeightMessageCallBack) msgCallBack).onLowPower();
            break;
            case 0xA5:
                ULog.i(TAG,"receive fat measure error message.");
                int errorType = datas[3] & 0xFF;
                ((IWeightMessageCallBack) msgCallBack).onFatMeasureError(errorType);
            break;
            case 0xA7:
                ULog.i(TAG,"receive OTA upgrade ready.");
                expectAck = EnumAck.ACK_GET_OTA_UPGRADE_REQ;
                ((IWeightMessageCallBack) msgCallBack).onOtaUpgradeReady(datas[3] == 0);
            break;
            case 0xA8:

                // Byte 3 is a mark, and bytes 4..9 form an address string. Both are only logged.
                int mark = datas[3] & 0xFF;

                StringBuilder strbuilder = new StringBuilder();
                // Each byte is written as two lowercase hex digits, so 0x0A becomes "0a" and 0xF3
                // becomes "f3", with ':' between bytes and none after the last.
                strbuilder.append(Integer.toHexString(datas[4] & 0xFF).length() == 1 ? ("0" + Integer.toHexString(datas[4] & 0xFF)):Integer.toHexString(datas[4] & 0xFF)).append(":");
                strbuilder.append(Integer.toHexString(datas[5] & 0xFF).length() == 1 ? ("0" + Integer.toHexString(datas[5] & 0xFF)):Integer.toHexString(datas[5] & 0xFF)).append(":");
                strbuilder.append(Integer.toHexString(datas[6] & 0xFF).length() == 1 ? ("0" + Integer.toHexString(datas[6] & 0xFF)):Integer.toHexString(datas[6] & 0xFF)).append(":");
                strbuilder.append(Integer.toHexString(datas[7] & 0xFF).length() == 1 ? ("0" + Integer.toHexString(datas[7] & 0xFF)):Integer.toHexString(datas[7] & 0xFF)).append(":");
                strbuilder.append(Integer.toHexString(datas[8] & 0xFF).length() == 1 ? ("0" + Integer.toHexString(datas[8] & 0xFF)):Integer.toHexString(datas[8] & 0xFF)).append(":");
                strbuilder.append(Integer.toHexString(datas[9] & 0xFF).length() == 1 ? ("0" + Integer.toHexString(datas[9] & 0xFF)):Integer.toHexString(datas[9] & 0xFF));
                ULog.i(TAG, "receive user mark response." + "mark:" + mark + ",mac:" + strbuilder.toString());
                break;
            case 0xA9:
                ULog.i(TAG,"scale history uploaded done.");
                // This frame also sets ACK_GET_RECOED, so an upload that finishes with no record
                // frame still stops the get-record resend.
                expectAck = EnumAck.ACK_GET_RECOED;
                ((IWeightMessageCallBack) msgCallBack).onHistoryUploadDone();
            break;
            case 0xB0:
                ULog.i(TAG,"scale response update list.");
                expectAck = EnumAck.ACK_SET_CUSTOM;
                ((IWeightMessageCallBack) msgCallBack).onListUpdate();
            break;
            case 0xB1:
                ULog.i(TAG,"scale response no before connect data.");
                expectAck = EnumAck.ACK_GET_LAST_MEASURE;
                ((IWeightMessageCallBack) msgCallBack).onGotLastRecordEmpty();
            break;
        }

    }

    /**
     * Updated by every call to sendDataToDevice, including heartbeats, and compared against
     * sendDataTimeout by heartbeatRunnable.
     */
    private long sendDataTime = 0L;
    private int sendDataTimeout = 2000;

    /**
     * Holds the phone time in milliseconds captured by the last sendSyncSystemClock call.
     */
    private long setClockTime = 0L;//上次校时时间
    private long scaleWakedTime = 0L;//上次唤醒时间
    /**
     * Time strings of fat results already reported since the last wake or sleep frame.
     */
    private HashSet<String> recordSet = new HashSet<>();

    /**
     * Each value names the reply that ends one resend loop. handlerData sets the value matching
     * the frame it decoded, and RepeatSendThread compares it with its own.
     */
    enum EnumAck {
        ACK_GET_SDKAUTH,
        ACK_SET_CLOCK,
        ACK_SET_SCALEUNIT,
        ACK_SET_CUSTOM,
        ACK_GET_ALARM,
        ACK_SET_ALARM,
        ACK_DEL_ALARM,
        ACK_GET_CURRRESULT,
        ACK_GET_OTA_UPGRADE_REQ,
        ACK_SET_OTA,
        ACK_GET_RECOED,
        ACK_GET_VERSION,
        ACK_GET_LAST_MEASURE
    }

    /**
     * @description 设置秤的单位
     */
    public void sendSetUnit(WeightUnit weightUnit) {
        ULog.i(TAG,"send set scale device unit cmd.");
        ULog.i(TAG, "下发单位信息");
        byte[] sendBytes = new byte[]{};
        if(weightUnit == WeightUnit.UNIT_KG) {
            sendBytes[3] = (byte) 0x91;
        } else {
            sendBytes[3] = (byte) 0x92;
        }
        // The frame is resent at most twice, 200 ms apart, unless a 0x92 frame sets
        // ACK_SET_SCALEUNIT first.
        safeguardSendData(sendBytes, 200, EnumAck.ACK_SET_SCALEUNIT);
    }

    /**
     * @description 同步系统时间
     */
    public void sendSyncSystemClock() {
        ULog.i(TAG,"send sync system time cmd.");
        ULog.i(TAG, "下发同步系统时间命令");

        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Calendar months run from 0, so +1 gives the 1-based month the frame carries.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int sec = cal.get(Calendar.SECOND);
        setClockTime = cal.getTimeInMillis();

        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. The remap below gives Monday = 1
        // through Sunday = 7, so Sunday's 1 becomes 7 and Monday's 2 becomes 1.
        int weekOfYear = cal.get(Calendar.DAY_OF_WEEK);
        weekOfYear = weekOfYear == 1 ? 7 : (weekOfYear - 1);
        // The year is sent low byte first, the same order handlerData uses to read year fields.
        int yearLow = year & 0xFF;
        int yearhigh = (year >> 8) & 0xFF;
        byte[] sendBytes = new byte[] { (byte) 0xAB, 0x09, (byte) 0x98,
                (byte) yearLow, (byte) yearhigh, (byte) month, (byte) day,
                (byte) hour, (byte) minute, (byte) sec, (byte) weekOfYear };
        // Resent 500 ms apart, at most twice. No case in handlerData sets ACK_SET_CLOCK, so only
        // the send limit ends the loop.
        safeguardSendData(sendBytes, 500, EnumAck.ACK_SET_CLOCK);
    }

    /**
     * @param customBean 需要设置的用户
     * @description 下发用户信息
     */
    public void sendUserInfo(CustomBean customBean) {
        ULog.i(TAG, "下发人体信息");
        ULog.i(TAG,"send user body info cmd.");
        // The frame content comes entirely from the bean. The resend stops when a 0xB0 frame sets
        // ACK_SET_CUSTOM.
        byte[] sendBytes = customBean.buildCustomData();
        safeguardSendData(sendBytes, 1000, EnumAck.ACK_SET_CUSTOM);
    }

    /**
     * @description 选择某个用户
     */
    public void sendSelectUser(int userId) {
        ULog.i(TAG,"send select user cmd.");
        // A 0xDB frame is never masked and is sent once, with no resend.
        byte[] sendBytes = new byte[]{(byte) 0xDB,0x02,0x0A,(byte) userId};
        sendDataToDevice(sendBytes);
    }

    /**
     * @description 发送获取最近测量记录 - A0
     */
    public void sendGetRecord(String uid) {
        ULog.i(TAG, "send get record cmd, uid is : " + uid);
        // Expects seven colon-separated hex fields. Any other count is replaced by seven zeros,
        // while a non-hex field makes Integer.parseInt throw NumberFormatException. Example:
        // "1A:2b:..." sends 0x1A, 0x2B and so on.
        String[] macs = uid.split(":");
        if(macs.length != 7) {
            macs = new String[] {"0","0","0","0","0","0","0"};
        }
        byte[] sendBytes = new byte[]{(byte) 0xAB, 0x07, (byte) 0x9B,
                (byte)Integer.parseInt(macs[0], 16),
                (byte)Integer.parseInt(macs[1], 16),
                (byte)Integer.parseInt(macs[2], 16),
                (byte)Integer.parseInt(macs[3], 16),
                (byte)Integer.parseInt(macs[4], 16),
                (byte)Integer.parseInt(macs[5], 16),
                (byte)Integer.parseInt(macs[6], 16), 0};
        // Resends stop when a 0xA0 record or a 0xA9 upload-done frame sets ACK_GET_RECOED.
        safeguardSendData(sendBytes, 1000, EnumAck.ACK_GET_RECOED);
    }

    /**
     * @description 发送获取最近测量记录 - A0
     */
    public void sendGetRecord() {
        ULog.i(TAG,"send get record cmd.");
        byte[] sendBytes = new byte[]{};
        safeguardSendData(sendBytes, 1000, EnumAck.ACK_GET_RECOED);
    }

    /**
     * @description 发送获取最近测量记录ACK - A0
     */
    public void sendGetRecordAck() {
        ULog.i(TAG, "");
        ULog.i(TAG,"send get record ack cmd.");
        // Acknowledges a record by echoing its command byte 0xA0.
        byte[] sendBytes = new byte[]{(byte) 0xAB, 0x01, (byte) 0xA0};
        sendDataToDevice(sendBytes);
    }


    /**
     * @description 下发查询版本
     */
    public void sendGetVersion() {
        ULog.i(TAG, "下发查询版本");
        ULog.i(TAG,"send get version cmd.");

        byte[] sendBytes = new byte[] {};
        safeguardSendData(sendBytes, 500, EnumAck.ACK_GET_VERSION);
    }

    /**
     * @description 下发OTA请求升级
     */
    public void sendOTAUpdateRequest(int pkCount, int pkLen, int cs) {
        ULog.i(TAG, "下发OTA请求升级"+ cs);
        ULog.i(TAG,"send ota updarge request cmd. cs:" + cs);

        // The package length is split low byte first: 300 becomes 0x2C, 0x01.
        int pkLenLow = pkLen & 0xFF;
        int pkLenHeight = (pkLen >> 8) & 0xFF;
        byte[] sendBytes = new byte[] { (byte) 0xAB, 0x05, (byte) 0x9D, (byte) pkCount,
                (byte) pkLenLow, (byte) pkLenHeight, (byte) cs };
        // Resends stop when a 0xA7 frame sets ACK_GET_OTA_UPGRADE_REQ.
        safeguardSendData(sendBytes, 1000, EnumAck.ACK_GET_OTA_UPGRADE_REQ);
    }

    /**
     * @description 下发OTA请求升级
     */
    public void sendOTAUpdateRequestCrc8(int pkCount, int pkLen, byte cs) {
        ULog.i(TAG,"send ota updarge request cmd. cs:" + cs);
        ULog.i(TAG, "" + cs);

        int pkLenLow = pkLen & 0xFF;
        int pkLenHeight = (pkLen >> 8) & 0xFF;
        int cs1 = cs & 0xFF;
        int cs2 = (cs >> 8) & 0xFF;
        // Unlike sendOTAUpdateRequest, this frame uses length byte 0x06, carries cs as a raw byte
        // and adds a trailing zero byte.
        byte[] sendBytes = new byte[] { (byte) 0xAB, 0x06,(byte) 0x9D, (byte) pkCount,
                (byte) pkLenLow, (byte) pkLenHeight, cs,0x00 };
        safeguardSendData(sendBytes, 1000, EnumAck.ACK_GET_OTA_UPGRADE_REQ);
    }

    /**
     * @description 发送OTA包数据
     */
    public void sendOTAPackage(byte[] data, int pkgSeq) {
        // Builds a fixed 20-byte frame: 0xAD, a checksum, two sequence bytes, then 16 payload
        // bytes.
        ULog.i(TAG,"send ota package data cmd.");

        int len = data.length;
        ULog.i(TAG,"pkg data len:" + len + ",data is : " + bytestoString(data));
        byte[] buf = new byte[20];
        buf[0] = (byte) 0xAD;
        buf[1] = (byte) 0x12;

        int pkgSeqLow  = pkgSeq & 0xFF;
        int pkgSeqHigh = (pkgSeq >>8) & 0xFF;

        buf[2] = (byte) pkgSeqLow;
        buf[3] = (byte) pkgSeqHigh;

        // Payload shorter than 16 bytes is padded with 0xFF, and bytes past 16 are not sent. A
        // 10-byte package fills buf[4..13] and sets buf[14..19] to 0xFF.
        for(int i = 4,j = 0;i < 20;i ++,j++) {
            if(j >= len) {
                buf[i] = (byte)0xFF;
            } else {
                buf[i] = data[j];
            }
        }

        // The XOR covers indexes 2..19, meaning the raw sequence bytes plus the payload, and
        // replaces the 0x12 placeholder in buf[1]. It is computed before the sequence byte is
        // offset below.
        int csValue = 0;
        for(int i = 2;i < buf.length;i++) {
            csValue ^= buf[i];
        }
        buf[1] = (byte) csValue;


        // The low sequence byte is raised by 0x90 after the checksum and truncated to 8 bits:
        // sequence 5 goes out as 0x95, and sequence 0x80 gives 0x110, sent as 0x10.
        pkgSeqLow =   pkgSeqLow + 0x90;
        buf[2] = (byte) (pkgSeqLow & 0xFF);
        // A 0xAD frame is never masked. Resends stop when a 0xA1 or 0xA2 frame sets ACK_SET_OTA.
        safeguardSendData(buf, 1000, EnumAck.ACK_SET_OTA);
    }

    /**
     * @description ota发送完成
     */
    public void sendOtaFinishCmd() {
        ULog.i(TAG,"");
        ULog.i(TAG,"send ota finish cmd.");
        byte[] sendBytes = new byte[]{};
        sendDataToDevice(sendBytes);
    }

    /**
     * @description 获取秤的时间
     */
    public void sendGetScaleClock() {
        ULog.i(TAG, "下发获取当前秤的时间");
        ULog.i(TAG,"send get scale clock cmd.");
        byte[] sendBytes = new byte[] {};
        sendDataToDevice(sendBytes);
    }

    /**
     * @description 获取用户列表mark
     */
    public void sendGetUserListMark() {
        ULog.i(TAG,"send get user list mark cmd.");

        byte[] sendBytes = new byte[]{};
        sendDataToDevice(sendBytes);
    }

    /**
     * @description 下发签名
     */
    public void sendUpdateSign(String macStr, int markNum) {
        ULog.i(TAG,"send update sign user mark cmd.");

        // Expects six colon-separated hex fields. Any other count is logged and replaced by six
        // zeros. markNum is truncated to its low byte.
        String[] macAddress = macStr.split(":");
        if(macAddress.length != 6) {
            ULog.e(TAG,"mac is error");
            macAddress = new String[]{"0","0","0","0","0","0"};
        }
        byte[] sendBytes = new byte[] {(byte) 0xDB,0x08,0x10,
                (byte) markNum,
                (byte)Integer.parseInt(macAddress[0], 16),
                (byte)Integer.parseInt(macAddress[1], 16),
                (byte)Integer.parseInt(macAddress[2], 16),
                (byte)Integer.parseInt(macAddress[3], 16),
                (byte)Integer.parseInt(macAddress[4], 16),
                (byte)Integer.parseInt(macAddress[5], 16)
        };
        sendDataToDevice(sendBytes);
    }

    /**
     * @description 获取授权信息
     */
    public void sendGetSDKAuth(byte[] authData) {
        ULog.i(TAG,"");
        // The caller supplies the whole frame. No case in handlerData sets ACK_GET_SDKAUTH, so
        // only the two-send limit ends the loop.
        safeguardSendData(authData, 1000, EnumAck.ACK_GET_SDKAUTH);
    }

    /**
     * @description 删除所有用户
     */
    public void sendDelAllUser() {
        ULog.i(TAG,"send delete all user list cmd.");
        ULog.i(TAG, "下发删除所有用户指令");

        byte[] sendBytes = new byte[] {};
        sendDataToDevice(sendBytes);
    }

    /**
     * @description 设置秤的最大重量
     */
    public void sendSetScaleMaxWeight(float weight) {
        // The cast truncates toward zero, then the value is sent low byte first: 180.9 becomes
        // 180, sent as 0xB4, 0x00.
        int weightInt = (int)weight;
        ULog.i(TAG, "下发设置秤的最大重量指令 =" + weightInt);
        int weightLow = weightInt & 0xFF;
        int weightHeight = (weightInt >> 8) & 0xFF;

        ULog.i(TAG, "下发设置秤的最大重量指令 =" + weightLow);
        ULog.i(TAG, "下发设置秤的最大重量指令 =" + weightHeight);

        byte[] sendBytes = new byte[]{(byte) 0xAB, 0x03,(byte) 0xB2,
                (byte) weightLow, (byte) weightHeight};
        sendDataToDevice(sendBytes);
    }

    /**
     * @description 获取秤的最大重量
     */
    public void sendGetScaleMaxWeight() {
        ULog.i(TAG, "下发查询秤的最大重量指令");

        byte[] sendBytes = new byte[] {};
        sendDataToDevice(sendBytes);
    }

    /**
     * @description 设置熄屏后的定时时间
     */
    public void sendSetBleBroadcastTime(int second) {
        ULog.i(TAG, "下发设置蓝牙息屏后蓝牙广播时间");
        ULog.i(TAG,"send set ble broadcast time cmd.");

        // The scale counts in half-seconds, so 30 s becomes 60, sent as 0x3C, 0x00. Inputs above
        // 32767 s lose their high bits.
        int seconds = second * 2;//解析成0.5s
        int secondLow = seconds & 0xFF;
        int secondHeight = (seconds >> 8) & 0xFF;

        byte[] sendBytes = new byte[]{(byte) 0xAB, 0x03, (byte) 0xA2,
                (byte) secondLow, (byte) secondHeight};
        sendDataToDevice(sendBytes);
    }

    /**
     * @description 获取最近测量记录
     */
    public void sendGetLastRecord() {

        ULog.i(TAG,"send get last record data cmd.");
        byte[] sendBytes = new byte[] {};
        // Resends stop when a 0xB1 empty-result frame sets ACK_GET_LAST_MEASURE.
        safeguardSendData(sendBytes,500,EnumAck.ACK_GET_LAST_MEASURE);
    }

    /**
     * @description 发送脂肪结果ACK
     */
    public void sendFatResultAck() {
        ULog.i(TAG,"send fat result ack response.");
        ULog.i(TAG, "下发接收到脂肪测量结果ACK");

        // Called by handlerData for every 0x9E frame, echoing that command byte.
        byte[] sendBytes = new byte[]{(byte) 0xAB, 0x01, (byte) 0x9E};
        sendDataToDevice(sendBytes);
    }

    /**
     * @description 发送断开蓝牙
     */
    @Override
    public void sendDisconnectBt() {
        ULog.i(TAG,"send disconnect bluetooth device.");
        ULog.i(TAG, "下发断开设备蓝牙");

        byte[] sendBytes = new byte[]{};
        sendDataToDevice(sendBytes);
    }

    /**
     * @description 设置是否为用户模式
     */
    public void sendSetUserMode(byte userMode) {
        ULog.i(TAG,"send set userMode cmd.");
        ULog.i(TAG,"下发设置是否为用户模式");
        // userMode is passed through unchanged as the single data byte.
        byte[] sendBytes = new byte[] {(byte) 0xAB, 0x02, (byte) 0xA8, userMode};
        sendDataToDevice(sendBytes);
    }

    /**
     * @description 删除用户指令
     */
    public void sendDelUser(String uid) {
        // Needs at least seven colon-separated hex fields. With fewer, indexing uids throws
        // ArrayIndexOutOfBoundsException, and a non-hex field makes parseInt throw.
        String[] uids = uid.split(":");
        byte[] sendBytes = new byte[]{(byte) 0xDB, 0x08, (byte) 0x19,
                (byte)Integer.parseInt(uids[0], 16),
                (byte)Integer.parseInt(uids[1], 16),
                (byte)Integer.parseInt(uids[2], 16),
                (byte)Integer.parseInt(uids[3], 16),
                (byte)Integer.parseInt(uids[4], 16),
                (byte)Integer.parseInt(uids[5], 16),
                (byte)Integer.parseInt(uids[6], 16), 0};
        sendDataToDevice(sendBytes);
    }

    /**
     * Sent by heartbeatRunnable only after sendDataTimeout ms with no other outgoing frame.
     */
    public void sendHeartBeatCmd() {
        byte[] data = new byte[]{(byte) 0xAB, 0x01, (byte) 0xA6};
        sendDataToDevice(data);
    }

    RepeatSendThread repeatSendThread = null;
    /**
     * Flags any running resend thread to stop; that thread notices the flag after its current
     * sleep. The new thread then clears expectAck when it starts, so only replies decoded after
     * that can stop it.
     */
    private void safeguardSendData(byte[] sendArray, int timeOut, EnumAck enumAck) {
        if(repeatSendThread != null && repeatSendThread.isAlive()) {
            repeatSendThread.setRunState(false);
        }
        expectAck = enumAck;
        repeatSendThread = new RepeatSendThread(sendArray,timeOut,enumAck);
        repeatSendThread.start();
    }

    /**
     * Created on the first startConnHeartbeat call and reused afterwards, so every heartbeat runs
     * on the same HandlerThread.
     */
    protected Handler mHandler = null;
    public void startConnHeartbeat() {
        if (mHandler == null) {
            HandlerThread handlerThread = new HandlerThread(TAG);
            handlerThread.start();
            mHandler = new Handler(handlerThread.getLooper());
        }

        // Removing before posting keeps repeated wake frames from stacking several heartbeat loops
        // on one handler.
        mHandler.removeCallbacks(heartbeatRunnable);
        mHandler.post(heartbeatRunnable);
    }

    /**
     * Only cancels pending heartbeat runs. The handler and its thread stay in place for the next
     * startConnHeartbeat.
     */
    public void stopConnHeartbeat() {
        if (mHandler != null)
            mHandler.removeCallbacks(heartbeatRunnable);
    }

    /**
     * Checks every 300 ms and sends only when more than 2000 ms have passed since the last send. A
     * heartbeat updates sendDataTime itself, so when idle, heartbeats go out about every 2100 ms:
     * checks at 300, 600 … 2100 ms, and only 2100 exceeds 2000.
     */
    Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (System.currentTimeMillis() - sendDataTime > sendDataTimeout) {
                sendHeartBeatCmd();
            }
            mHandler.postDelayed(this, 300);
        }
    };

    /**
     * Resends one frame until either the matching ack arrives or the send limit is reached. It
     * shares expectAck with handlerData, which ends the loop by setting the matching value.
     */
    class RepeatSendThread extends Thread {
        private byte[] bytes;
        private int timeout = 1000;
        private EnumAck enumAck;
        private volatile boolean isRunning = true;

        /**
         * Called by safeguardSendData on the previous thread. Because isRunning is volatile, the
         * loop sees it at its next check.
         */
        public void setRunState(boolean isRunning) {
            this.isRunning = isRunning;
        }
        public RepeatSendThread(byte[] data,int timeOut,EnumAck enumAck) {
            this.bytes = data;
            this.timeout = timeOut;
            this.enumAck = enumAck;
        }
        @Override
        public void run() {
            // Sends at most twice. With timeout 1000, sends happen at 0 and about 1000 ms, and the
            // thread ends near 2000 ms. It ends early if isRunning goes false, or returns without
            // sending once expectAck equals enumAck.
            int index = 0;
            // Clears any ack left from an earlier command, so the first send always goes out.
            expectAck = null;
            while(isRunning) {
                if(index >= 2) {
                    break;
                }
                if(expectAck != enumAck) {
                    ULog.e("RepeatSendThread","send cmd thread." + "type is :" + enumAck + "," + System.currentTimeMillis());
                    sendDataToDevice(bytes);
                } else {
                    ULog.e("RepeatSendThread","same expectAck, return thread.," + System.currentTimeMillis());
                    return;
                }
                try {
                    // Interruption is only printed. The loop keeps counting and may still resend.
                    Thread.sleep(timeout);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                index ++;
            }
        }
    }
}
