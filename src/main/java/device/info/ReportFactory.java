/*
 * Assembles a ReportData on each get() from four injected providers, passing device info, platform
 * info, session and reporter in that order.
 */
package device.info;

public final class ReportFactory implements ai.d_2 {
    public final bi.a_2<DeviceInfo> deviceInfoProvider;

    public final bi.a_2<PlatformInfoImpl> platformInfoProvider;

    public final bi.a_2<po.a_2> sessionProvider;

    public final bi.a_2<no.c_2> reporterProvider;

    public ReportFactory(
        ai.g_2 deviceInfoProvider,
        PlatformInfoFactory platformInfoProvider,
        ip.c_2.d_2 sessionProvider,
        bi.a_2 reporterProvider) {
        this.deviceInfoProvider = deviceInfoProvider;
        this.platformInfoProvider = platformInfoProvider;
        this.sessionProvider = sessionProvider;
        this.reporterProvider = reporterProvider;
    }

    @Override
    public final Object get() {
        // Each provider's get() runs again for every report, in argument order, so whether reports
        // share values depends on those providers.
        return new ReportData(
            deviceInfoProvider.get(),
            platformInfoProvider.get(),
            sessionProvider.get(),
            reporterProvider.get());
    }
}
