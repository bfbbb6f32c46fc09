package com.telsaria.sherlock.mobile.client.miiles.jobs;

import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.orm.DbManager;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.LoadJobDetailsAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.JobService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.history.BookingDetailsResponse;
import com.telsaria.stubs.host.HostTestRunner;

import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(HostTestRunner.class)
public class RideProbeTest {
    @Rule
    public Session session = new Session();

    @Test
    public void probe() throws Exception {
        session.signedInRetail("+447700900123");
        UUID id = RideSteps.book();
        DbManager db = ((com.telsaria.china.meta.ChinaAppScope_Metacode.MetaScopeImpl<?>) MetaHelper.appMetaScope()).com_telsaria_china_orm_DbManager_ChinaAppScope_MetaProducer().getInstance();
        for (JobService s : db.<com.j256.ormlite.dao.Dao<JobService, UUID>, JobService, UUID>getDao(JobService.class).queryForAll()) System.out.println("SERVICE " + s.id + " " + s.code + " " + s.available);
        BookingDetailsResponse r = (BookingDetailsResponse) Session.executor().execute(new LoadJobDetailsAction(CustomerType.RETAIL, id, false)).value;
        System.out.println("BOOKING " + r.booking + " service " + (r.booking.service == null ? null : r.booking.service.id));
        for (JobService s : db.<com.j256.ormlite.dao.Dao<JobService, UUID>, JobService, UUID>getDao(JobService.class).queryForAll()) System.out.println("SERVICE " + s.id + " " + s.code + " " + s.available);
        try { db.cascadeCreate(r.booking); } catch (Throwable t) { t.printStackTrace(System.out); }
        for (JobService s : db.<com.j256.ormlite.dao.Dao<JobService, UUID>, JobService, UUID>getDao(JobService.class).queryForAll()) System.out.println("SERVICE2 " + s.id + " " + s.code + " " + s.available);
        try { db.cascadeQuery(BookingDetails.class, id); } catch (Throwable t) { System.out.println("QUERY " + t); }
        BookingDetails b = db.<com.j256.ormlite.dao.Dao<BookingDetails, UUID>, BookingDetails, UUID>getDao(BookingDetails.class).queryForId(id);
        System.out.println("DB booking service " + (b == null ? null : b.service == null ? null : b.service.id));
    }
}
