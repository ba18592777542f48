/*
 * Builds TLS contexts from key material supplied as streams. One path opens a keystore whose
 * password is recovered by AES-decrypting an encoded string, and uses that keystore both for the
 * client identity and for trust. The other trusts a single X.509 certificate. Both print the stack
 * trace and return null on any failure.
 */
package com.velvono.util

import java.io.IOException
import java.io.InputStream
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateFactory
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

class SSL {
    companion object {

        const val KEY_STORE_PKCS12 = "PKCS12"
        const val KEY_STORE_CER = "CER"

        /**
         * The first string is Base64-decoded; its first 16 characters become the AES key and its
         * last 16 the IV for decrypting the Base64-decoded second string. Fewer than 16 decoded
         * characters make substring throw.
         */
        private fun getCharArray(
            randomString: String, randomString2: String,
            pwdLength: Int = 8
        ): CharArray {
            val decode = EncryptUtil.base64ToString(randomString)
            val aesKey = decode.substring(0, 16)
            val aesIoc = decode.substring(decode.length - 16, decode.length)
            val pwdText =
                EncryptUtil.decryptByAes(EncryptUtil.base64ToString(randomString2), aesKey, aesIoc)
            // The password is cut to pwdLength characters when long enough: a 12-character
            // plaintext with pwdLength 8 yields its first 8, while a 5-character one is used
            // whole.
            return if (pwdText.length >= pwdLength) {
                pwdText.substring(0, pwdLength).toCharArray()
            } else {
                pwdText.toCharArray()
            }
        }

        fun createSSLContext(
            keyStoreType: String = KEY_STORE_PKCS12, input: InputStream?,
            randomStr: String, randomStr2: String,
            length: Int = 8
        ): SSLContext? {
            try {
                //客户端证书处理
                val clientKS = KeyStore.getInstance(keyStoreType)
                // The same password opens the keystore and unlocks its private keys in the key
                // manager factory.
                val password: CharArray = getCharArray(randomStr, randomStr2, length)
                //客戶端證書與秘鑰
                clientKS.load(input, password)
                val algorithm = KeyManagerFactory.getDefaultAlgorithm()
                val keyManagerFactory = KeyManagerFactory.getInstance(algorithm)
                keyManagerFactory.init(clientKS, password)
                val keyManagers = keyManagerFactory.keyManagers
                //服务端证书处理
                val trustManagerFactory = TrustManagerFactory.getInstance(algorithm)
                // Trust managers come from the same keystore, so peers are checked against the
                // entries it holds.
                trustManagerFactory.init(clientKS)
                val trustManagers = trustManagerFactory.trustManagers
                val sslContext = SSLContext.getInstance("TLSv1.2")
                // A null random source leaves the provider's default in place.
                sslContext.init(keyManagers, trustManagers, null)
                return sslContext
            } catch (e: Exception) {  //NOSONAR
                e.printStackTrace()
            }
            return null
        }

        fun createSSLContext(certificate: InputStream?): SSLContext? {
            try {
                //创建证书，传入参数就是证书，可以是.cer文件，也可以是.crt文件
                var cf: CertificateFactory = CertificateFactory.getInstance("X.509")
                var keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
                keyStore.load(null)
                // The alias only has to be unique within this fresh, empty keystore, so the
                // keystore's hash code serves.
                var keyAlias = keyStore.hashCode().toString()
                try {
                    keyStore.setCertificateEntry(keyAlias, cf.generateCertificate(certificate))
                } finally {
                    // The stream is closed once reading the certificate from it has ended.
                    certificate?.let {
                        try {
                            it.close()
                        } catch (e: IOException) {  //NOSONAR
                            e.printStackTrace()
                        }
                    }
                }
                var sslContext = SSLContext.getInstance("TLS")
                // TrustManagerFactory
                val trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm()
                )
                trustManagerFactory.init(keyStore)
                // No key managers are given, so this context presents no client certificate.
                sslContext.init(null, trustManagerFactory.trustManagers, SecureRandom())
                return sslContext
            } catch (e: Exception) {  //NOSONAR
                e.printStackTrace()
            }
            return null
        }
    }
}
