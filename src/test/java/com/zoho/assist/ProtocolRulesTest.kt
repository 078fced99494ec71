/*
 * Checks the strings and bytes that GenerateProtocols builds for a session: the INIT message with
 * its field count, key events sent while control is held, and the framed messages of a file
 * transfer whose part count FileTransferUtil sets. Every expected value is written out in full, so
 * any change of spacing, order or line ends fails. KeyboardVariables is a shared object, so the
 * control flag is reset in finally.
 */
package com.zoho.assist

import com.zoho.asissttechnician.User
import com.zoho.asissttechnician.assistutils.GenerateProtocols
import com.zoho.asissttechnician.model.AssistFile
import com.zoho.asissttechnician.model.AssistFilePart
import com.zoho.asissttechnician.model.KeyboardVariables
import com.zoho.asissttechnician.util.FileTransferUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The session protocol's rules that the remote-support session rests on. */
@RunWith(RobolectricTestRunner::class)
class ProtocolRulesTest {
    private val user = User("Tech One", "tech1@example.com")

    @Test
    fun initMessageCountsItsFieldLines() {
        val full = GenerateProtocols.getInitProtocol("123456789", "-1", user, "1.0", "60", "10.0.0.5", "Support", "token", "TECHNICIAN").lines()
        // The header counts the field lines after it. 18 lines are the header plus 17 fields,
        // while the guest call with null token and auth type gives 15.
        assertEquals("INIT SESSION 17", full[0])
        assertEquals(18, full.size)
        assertEquals("KEY 123456789", full[1])
        assertEquals("AUTH_TYPE TECHNICIAN", full.last())

        val guest = GenerateProtocols.getInitProtocol("123456789", "-1", user, "1.0", "12", "", "", null, null).lines()
        assertEquals("INIT SESSION 15", guest[0])
        assertEquals("CL_VERSION 54", guest.first { it.startsWith("CL_VERSION") })
    }

    @Test
    fun controlKeepsTheKeyCodeOfADigitAndUppercasesALetter() {
        KeyboardVariables.isControlKey = true
        try {
            // While control is held, '1' keeps its code 0x31 and 'c' is sent as the code of 'C',
            // 0x43. Each key gives a down line and an up line.
            assertEquals("K 0x31 0 D 123 2 0\nK 0x31 0 U 123 2 0", GenerateProtocols.getKeyEventProtocol('1'.code, "", KeyboardVariables))
            assertEquals("K 0x43 0 D 123 2 0\nK 0x43 0 U 123 2 0", GenerateProtocols.getKeyEventProtocol('c'.code, "", KeyboardVariables))
        } finally {
            KeyboardVariables.isControlKey = false
        }
    }

    @Test
    fun fileIsSentInFramedPartsOf40000Bytes() {
        val file = AssistFile(name = "report q1.pdf", size = 80_001, ftId = 7)
        FileTransferUtil.calculateParts(file)
        // 80,001 bytes in 40,000-byte parts split as 40,000 + 40,000 + 1, which makes three parts.
        assertEquals(3, file.totalParts)

        val permit = GenerateProtocols.getFileSendPermitMessage(2, arrayListOf(file))
        val line = "FT PERMIT FILE -1 7 80001 report+q1.pdf\n"
        // The space in the file name is sent as '+', and the permit line's length appears twice in
        // the frame header.
        assertEquals("ZB ${line.length} FT PERMIT 2 1 1 0 ${line.length} JAVA\n${line}ZB END FT 2 1", permit)

        val part = AssistFilePart(partNumber = 3, partData = byteArrayOf(65), partSize = 1, startPos = 80_000, totalParts = 3, ftId = 7, fileSize = 80_001)
        // ISO_8859_1 maps each byte to one char, so the single data byte shows between the part
        // header and the trailer.
        assertEquals("ZB 1 FT FB 7 1 3 3 80000 80001\nAZB END FT 7 3\n", String(GenerateProtocols.getFileSendPart(part), Charsets.ISO_8859_1))
        assertEquals("FWD FT ACK 7 3 80001", GenerateProtocols.getFileReceiveAckProtocol(part))
    }
}
