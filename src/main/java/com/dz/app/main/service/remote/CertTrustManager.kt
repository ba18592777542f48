/*
 * Builds a platform trust manager whose key store holds only the bundled certificate, and forwards
 * all three X509TrustManager calls to it. Because the delegate is lazy, the asset is read at the
 * first check rather than at construction. If reading or parsing fails, that first check throws,
 * and the next access runs the initializer again.
 */
package com.dz.app.main.service.remote

import com.velvono.app.AppContext
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Trusts the server chains that lead to the pinned certificate in the assets (anxin.cer), the same
 * one GlobalConfig builds the SSLContext from.
 */
class CertTrustManager : X509TrustManager {

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first checks build the delegate
     * once.
     */
    private val delegate: X509TrustManager by lazy {
        val cert = AppContext.getInstance().context.assets.open("anxin.cer").use {
            CertificateFactory.getInstance("X.509").generateCertificate(it)
        }
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
            // load(null, null) creates an empty store, which must happen before
            // setCertificateEntry can add the certificate.
            load(null, null)
            setCertificateEntry("ca", cert)
        }
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(keyStore)
        // first() throws NoSuchElementException if the factory returns no X509TrustManager.
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        delegate.checkClientTrusted(chain, authType)
    }

    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        delegate.checkServerTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> = delegate.acceptedIssuers
}
