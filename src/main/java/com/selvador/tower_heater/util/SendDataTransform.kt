/*
 * Concatenates byte arrays: a header goes before the data, or one end byte goes after it. Each
 * overload allocates a new array of the combined size and copies both parts in order.
 */
package com.selvador.tower_heater.util

class SendDataTransform {
    companion object {
        /**
         * The string header is encoded with Kotlin's default UTF-8, so "AB" with data [1] gives
         * [0x41, 0x42, 1].
         */
        fun transForm(head: String, data: ByteArray): ByteArray {
            val headStartBytes = head.toByteArray()
            val result = ByteArray(headStartBytes.size + data.size)
            System.arraycopy(headStartBytes, 0, result, 0, headStartBytes.size)
            System.arraycopy(data, 0, result, headStartBytes.size, data.size)
            return result
        }
    
        /**
         * `SendHelper` uses this overload to put its three-byte frame header in front of each
         * command.
         */
        fun transForm(headArray: ByteArray, data: ByteArray): ByteArray {
            val result = ByteArray(headArray.size + data.size)
            System.arraycopy(headArray, 0, result, 0, headArray.size)
            System.arraycopy(data, 0, result, headArray.size, data.size)
            return result
        }
    
        /**
         * Puts one byte in front; it differs from the end-byte overload only by parameter order.
         */
        fun transForm(head: Byte, data: ByteArray): ByteArray {
            val headStartBytes = byteArrayOf(head)
            val result = ByteArray(1 + data.size)
            System.arraycopy(headStartBytes, 0, result, 0, 1)
            System.arraycopy(data, 0, result, 1, data.size)
            return result
        }
    
        /**
         * Appends one byte: [1, 2] with end 3 gives [1, 2, 3].
         */
        fun transForm(data: ByteArray, end: Byte): ByteArray {
            val end_bytes = byteArrayOf(end)
            val destination = ByteArray(data.size + 1)
            System.arraycopy(data, 0, destination, 0, data.size)
            System.arraycopy(end_bytes, 0, destination, data.size, 1)
            return destination
        }
    }
}
