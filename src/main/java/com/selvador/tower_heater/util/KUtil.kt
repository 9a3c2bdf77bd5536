/*
 * Decodes little-endian byte arrays into numbers; index 0 is the low byte. Each method reads two
 * or four bytes and throws on shorter arrays.
 */
package com.selvador.tower_heater.util

class KUtil {
    companion object {
        /**
         * Only the high byte keeps its sign. For example, [0x34, 0xFF] gives -256 or 52 = -204.
         */
        fun convertTwoSignInt(byteArray: ByteArray): Int {
            // 小端序两字节转为有符号整数
            return byteArray[1].toInt() shl 8 or (byteArray[0].toInt() and 0x00FF)
        }
        
        /**
         * The top byte is not masked, so its sign bit becomes the sign of the result.
         */
        fun convertFourSignInt(byteArray: ByteArray): Int {
            // 由四个字节拼接为int
            return byteArray[3].toInt() shl 24 or ((byteArray[2].toInt() and 0xFF) shl 16) or ((byteArray[1].toInt() and 0xFF) shl 8) or (byteArray[0].toInt() and 0xFF)
        }
        
        /**
         * Both bytes are masked, so [0x34, 0xFF] gives 65332.
         */
        fun convertTwoUnSignInt(byteArray: ByteArray): Int {
            return (byteArray[1].toInt() and 0xFF) shl 8 or (byteArray[0].toInt() and 0xFF)
        }
        
        /**
         * Masking each byte before shifting into a Long keeps the result between 0 and 4294967295.
         */
        fun convertFourUnSignLong(byteArray: ByteArray): Long {
            return (byteArray[3].toLong() and 0xFF shl 24) or (byteArray[2].toLong() and 0xFF shl 16) or (byteArray[1].toLong() and 0xFF shl 8) or (byteArray[0].toLong() and 0xFF)
        }
    }
}
