/*
 * Groups stateless helpers, all exposed on the companion object. They format numbers into display
 * strings, check emails and passwords with regular expressions, and mask phone numbers, emails,
 * names and card numbers for display. They also do add, subtract, multiply and divide through
 * BigDecimal. The functions do not call one another. The only shared value is the scale constant
 * that div uses.
 */
package com.calrolix.lib_core.util

import com.calrolix.lib_core.extension.safeParseDouble
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.regex.Pattern
import kotlin.text.Regex

class DataUtils {
    companion object {
        /**
         * The number of decimal places kept by div.
         */
        const val DECIMAL_POINT_NUMBER = 2

        /**
         * 格式化数字，去掉多余的0
         *
         * @param string 数字字符串
         */
        fun formatNumber(string: String?): String {
            // When the text cannot be turned into a Double, zero is used, so the result becomes
            // "0".
            var doubleRS = string?.safeParseDouble()
            if (doubleRS == null) {
                doubleRS = 0.00
            }
            // The value is first fixed to two decimals, then trailing zeros and a bare point are
            // stripped. For example, "12.30" becomes "12.3" and "5.00" becomes "5.", which becomes
            // "5".
            val money: String = DecimalFormat("######0.00", DecimalFormatSymbols(Locale.ROOT)).format(doubleRS)
            var result = ""
            // The text is formatted with '.' as the decimal separator whatever the default locale,
            // so the check below finds it.
            if (money.isNotEmpty() && money.indexOf(".") > 0) {
                // The reluctant quantifier still has to reach the end of the text, so every
                // trailing zero is removed. Zeros before the point are kept, so "100.00" becomes
                // "100.", not "1".
                result = money.replace("0+?$".toRegex(), "") //去掉多余的0
                result = result.replace("[.]$".toRegex(), "") //如最后一位是.则去掉
            }
            return result
        }
        /**
         * 格式化数字，去掉多余的0
         *
         * @param price 价格
         */
        fun formatNumber(price: Double?): String {
            // Works the same way as the String overload, with null treated as 0.0. For example,
            // 3.10 becomes "3.1".
            val money: String = DecimalFormat("######0.00", DecimalFormatSymbols(Locale.ROOT)).format(price ?: 0.0)
            var result = ""
            if (money.isNotEmpty() && money.indexOf(".") > 0) {
                result = money.replace("0+?$".toRegex(), "") //去掉多余的0
                result = result.replace("[.]$".toRegex(), "") //如最后一位是.则去掉
            }
            return result
        }


        /**
         * 验证 email
         *
         * @param email 验证的字符串
         */
        fun checkEmail(email: String): Boolean {
            // Empty input is rejected before the pattern is compiled.
            if ("" == email) {
                return false
            }
            val pattern =
                Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")
            val matcher = pattern.matcher(email)
            return matcher.matches()
        }

        /**
         * 密码识别
         *
         * @param password
         * @return
         */
        fun validatePassword(password: String?): Boolean {
            // The lookaheads reject text made only of digits, only lowercase letters, only
            // uppercase letters, or only symbols. The final group allows any character, with at
            // least six in total. So "abcdef" fails, while "abc123" and "abcDEF" pass.
            val pattern =
                "^(?![0-9]+\$)(?![a-z]+\$)(?![A-Z]+\$)(?!([^(0-9a-zA-Z)]|[\\(\\)])+\$)([^(0-9a-zA-Z)]|[\\(\\)]|[a-z]|[A-Z]|[0-9]){6,}\$"
            return Pattern.matches(pattern, password)
        }

        /**
         * 密码验证
         *
         * @param password 密码字符串
         * @return
         */
        fun isPasswordValid(password: String): Boolean {
            //6-18位，允许字母、数字和常用符号
            val reg = Regex("^[a-zA-Z0-9!@#\$%^&*()\\-=_+\\\\\\[\\]{}|;:'\",.<>/?]{6,18}$")
            // The whole string must be 6 to 18 characters, each a letter, a digit or one of the
            // listed symbols. A space makes it fail.
            return reg.matches(password)
        }


        /**
         * 字符串 隐藏邮箱
         *
         * @param email
         * @return
         */
        fun hiddenEmail(email: String?): String {
            if (email.isNullOrEmpty()) {
                return ""
            }
            return "(\\w?)(\\w+)(\\w)(@\\w+\\.[a-z]+(\\.[a-z]+)?)".toRegex()
                .replace(email, "\$1****\$3\$4")
        }

        /**
         * 字符串 隐藏手机号
         *
         * @param phone
         * @return
         */
        fun hidePhone(phone: String?): String {
            if (phone.isNullOrEmpty()) {
                return ""
            }
            if (phone.length < 8) {
                return phone
            }
            val first = 3
            val last = 4
            // There are always exactly three asterisks, whatever the length. For example,
            // "13812345678" becomes "138***5678".
            return StringBuilder(phone.length)
                .append(phone.substring(0, first))
                .append("***")
                .append(phone.substring(phone.length - last))
                .toString()
        }
        /**
         * 字符串 隐藏昵称
         *
         * @param phone
         * @return
         */
        fun hideNickname(phone: String?): String {
            if (phone.isNullOrEmpty()) {
                return ""
            }
            if (phone.length < 5) {
                return phone
            }
            val first = 2
            val last = 2
            // Keeps two characters at each end. For example, "nickname" becomes "ni***me". Text
            // shorter than five characters is returned as it is.
            return StringBuilder(phone.length)
                .append(phone.substring(0, first))
                .append("***")
                .append(phone.substring(phone.length - last))
                .toString()
        }

        /**
         * 身份证,隐藏银行卡
         *
         * @param cardNo
         * @return
         */
        fun hideCardNo(cardNo: String?): String? {
            if (cardNo.isNullOrEmpty()) return ""
            val len = cardNo?.length
            val sb = StringBuffer()
            // 10个以上显示前4个，后4个
            //其余只显示后4个
            len!!
            var i = 0
            var index = 0
            while (cardNo != null && i < cardNo.length) {
                val c = cardNo[i]
                // Up to ten characters, everything except the last four is masked: "123456"
                // becomes "**3456", and four or fewer characters are left unmasked. Longer values
                // keep four characters at each end: "1234567890123456" becomes "1234********3456".
                if (len <= 10) {
                    // 后4位保留
                    if (index >= len - 4) {
                        sb.append(c)
                    } else {
                        sb.append("*")
                    }
                } else if (!(index < 4 || index >= len - 4)) {
                    sb.append("*")
                } else {
                    sb.append(c)
                }
                index++
                i++
            }
            return sb.toString()
        }
        
        /**
         * 字符串 隐藏 银行卡号
         *
         * @param phone
         * @return
         */
        fun hideBankCardNo2(phone: String?): String {
            if (phone.isNullOrEmpty()) {
                return ""
            }
            if (phone.length < 5) {
                return phone
            }
            val last = 4
            // Nothing is masked; only the last four characters are returned. For example,
            // "6222021234" becomes "1234".
            return StringBuilder(phone.length)
                .append("")
                .append(phone.substring(phone.length - last))
                .toString()
        }
        /**
         * 字符串 隐藏 银行卡号
         *
         * @param idcard
         * @return
         */
        fun hiddenCardNo(idcard: String?): String {
            if (idcard.isNullOrEmpty()) {
                return ""
            }
            val len = idcard!!.length
            val sb = StringBuffer()
            var index = 0 //字符串计数
            for (i in idcard.indices) {
                // index counts the asterisks written. Once it reaches len - 4, the rest is copied,
                // so "123456789" becomes "*****6789". Input of four or fewer characters is
                // returned unmasked.
                if (index >= 0 && index < len - 4) {
                    sb.append("*")
                    index++
                } else {
                    sb.append(idcard[i])
                }
            }
            return sb.toString()
        }

        /**
         * 隐藏 真实姓名
         *
         * @param realName
         * @return
         */
        fun hiddenRealName(realName: String?): String {
            if (realName.isNullOrEmpty()) {
                return ""
            }
            val len = realName!!.length
            val sb = StringBuffer()
            var index = 0 //字符串计数
            for (i in 0..<len) {
                // Only the first character survives, and the length is preserved. For example,
                // "Alice" becomes "A****".
                if (index < 1) {
                    sb.append(realName[i])
                    index++
                } else {
                    sb.append("*")
                }
            }
            return sb.toString()
        }

        /**
         * 对一个字符串的特定位置之后的字符串做... 表示
         *
         *
         */
        fun splitString(str: String?, maxEms: Int): String? {
            var str = str
            // Text exactly maxEms long is also cut and suffixed. For example, "abc" with 3 gives
            // "abc...".
            if (str?.length!! >= maxEms) {
                str = str?.substring(0, maxEms) + "..."
            }
            return str
        }

        /**
         * 做加法计算
         */
        @JvmStatic
        fun add(d1: Double, d2: Double): Double {
            // BigDecimal(Double) takes each argument's exact binary value, not its decimal text,
            // and the result is rounded back to a Double. The same holds for sub and mul.
            val bd1 = BigDecimal(d1)
            val bd2 = BigDecimal(d2)
            return bd1.add(bd2).toDouble()
        }

        /**
         * 减法计算
         */
        @JvmStatic
        fun sub(d1: Double, d2: Double): Double {
            val bd1 = BigDecimal(d1)
            val bd2 = BigDecimal(d2)
            return bd1.subtract(bd2).toDouble()
        }

        /**
         * 乘法计算
         */
        @JvmStatic
        fun mul(d1: Double, d2: Double): Double {
            val bd1 = BigDecimal(d1)
            val bd2 = BigDecimal(d2)
            return bd1.multiply(bd2).toDouble()
        }

        /**
         * 除法计算
         */
        @JvmStatic
        fun div(d1: Double, d2: Double): Double {
            // valueOf uses each Double's shortest decimal text. The quotient is cut to two places
            // toward zero, so div(10.0, 3.0) gives 3.33 and div(-10.0, 3.0) gives -3.33. A zero
            // divisor makes BigDecimal.divide throw ArithmeticException.
            val bd1 = BigDecimal.valueOf(d1)
            val bd2 = BigDecimal.valueOf(d2)
            return bd1.divide(bd2, DECIMAL_POINT_NUMBER, BigDecimal.ROUND_DOWN)
                .toDouble()
        }

        fun bigDecimal(num:Double):Double{
            // Drops the fraction toward zero. For example, 3.9 gives 3.0 and -3.9 gives -3.0.
            return BigDecimal(num)
                .setScale(0, BigDecimal.ROUND_DOWN)
                .toDouble()
        }


        /**
         * 格式化 输入框的输入值% 小数后位数为0，
         */
        fun decimalFormat(num:Double):Int{
            // DecimalFormat rounds half-even by default, so 2.5 gives 2 and 3.5 gives 4. The
            // digits and separators follow the default locale.
            val decimalFormat = DecimalFormat("######0")
            val format = decimalFormat.format(num)
            return format.toInt()
        }
        /**
         * 格式化 输入框的输入值 小数后位数为2，
         */
        fun decimalFormat0100(num:Double?):String{
            if(num==null){
                return "0.00"
            }
            // Always shows two decimals with half-even rounding. For example, 2.0 gives "2.00" and
            // 3.14159 gives "3.14".
            val decimalFormat = DecimalFormat("######0.00")
            return  decimalFormat.format(num)
        }

        /**
         * 格式化 小数后输入一位
         */
        fun decimalFormat010(num:Double):String{
            // One decimal with half-even rounding. For example, 2.25, which is exact in binary,
            // gives "2.2".
            val decimalFormat = DecimalFormat("######0.0")
            return decimalFormat.format(num)
        }
        fun decimalFormat010(num:Float):String{
            val decimalFormat = DecimalFormat("######0.0")
            return decimalFormat.format(num)
        }

        /**
         * 格式化 大于1K转为 11,123 格式
         */
        fun decimalFormat01(num:Double):String{
            // The group size of three comes from the pattern's last group, and fractions are
            // rounded away. In a locale using commas, 11123.4 gives "11,123".
            val decimalFormat = DecimalFormat("##,###,###,##0")
            return decimalFormat.format(num)
        }

        /**
         * 格式化 大于1K转为 11,123.89 格式
         */
        fun decimalFormatf0100(num:Double):String{
            // Adds two fixed decimals to the same grouping. For example, 11123.891 gives
            // "11,123.89" where the default locale uses a comma and a point.
            val decimalFormat = DecimalFormat("##,###,###,##0.00")
            return decimalFormat.format(num)
        }

    }
}
