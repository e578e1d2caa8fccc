package com.fenmeto.qzynseller.ui.activity.helpermanger;

import static com.fenmeto.qzynseller.ui.activity.helpermanger.Partners.call;
import static com.fenmeto.qzynseller.ui.activity.helpermanger.Partners.farmer;
import static com.fenmeto.qzynseller.ui.activity.helpermanger.Partners.helper;
import static com.fenmeto.qzynseller.ui.activity.helpermanger.Partners.partner;
import static com.fenmeto.qzynseller.ui.activity.helpermanger.Partners.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.Account;
import standin.server.PartnerPaths;
import standin.server.PartnerPaths.Invitation;
import standin.server.PartnerPaths.Pact;

/**
 * The rules the farmer's helper jobs rest on, at the server: minimum months, rating once,
 * invitation states.
 */
@RunWith(RobolectricTestRunner.class)
public class PartnershipRulesTest {

    private static int code(JSONObject reply) {
        return reply.getIntValue("errorcode");
    }

    @Test
    public void invitationAndRenewalTakeNoFewerMonthsThanTheHelpersMinimum() throws Exception {
        Account farmer = farmer("13900071301");
        Account h = helper("13900071302", "寅农师", 3, 5);
        assertEquals(2003, code(call("/seller/pact/invite", "helperid", h.userid, "month", "2")));
        assertEquals(0, code(call("/seller/pact/invite", "helperid", h.userid, "month", "3")));
        Pact pact = PartnerPaths.accept(server, farmer.invitations.get(0));
        assertEquals(3, pact.month);

        assertEquals(2003, code(call("/seller/pact/renewal", "pactid", pact.id, "month", "1")));
        assertEquals(0, code(call("/seller/pact/renewal", "pactid", pact.id, "month", "4")));
        long end = pact.endedAt;
        PartnerPaths.accept(server, farmer.invitations.get(1));
        assertEquals(7, pact.month);
        assertTrue(pact.endedAt > end);
    }

    @Test
    public void aPartnershipIsRatedOnceOnAllThreeItems() throws Exception {
        Account farmer = farmer("13900071401");
        Account h = helper("13900071402", "卯农师", 1, 5);
        Pact pact = partner(farmer, h, 1);
        assertEquals(1, call("/seller/pact/is_score").getJSONObject("data").getIntValue("is_score"));
        assertEquals(2003, code(call("/seller/pact/helper_score", "manner", "5", "frequency", "4")));
        assertEquals(0, code(call("/seller/pact/helper_score", "manner", "5", "frequency", "4", "quality", "3")));
        assertEquals(4.0, h.score, 0.01);
        assertEquals(0, call("/seller/pact/is_score").getJSONObject("data").getIntValue("is_score"));
        assertEquals(2002, code(call("/seller/pact/helper_score", "manner", "1", "frequency", "1", "quality", "1")));

        PartnerPaths.end(pact);
        assertEquals(2040, code(call("/seller/pact/is_score")));
        partner(farmer, h, 1);
        assertEquals(1, call("/seller/pact/is_score").getJSONObject("data").getIntValue("is_score"));
        assertEquals(0, code(call("/seller/pact/helper_score", "manner", "1", "frequency", "1", "quality", "1")));
        assertEquals(2.5, h.score, 0.01);
    }

    @Test
    public void onlyWaitingInvitationsCanBeCancelledAndAcceptingOneCancelsTheOthers() throws Exception {
        Account farmer = farmer("13900071501");
        Account a = helper("13900071502", "辰农师", 1, 5);
        Account b = helper("13900071503", "巳农师", 1, 5);
        Account c = helper("13900071504", "午农师", 1, 5);
        call("/seller/pact/invite", "helperid", a.userid, "month", "1");
        Invitation toA = farmer.invitations.get(0);
        assertEquals(0, call("/seller/helper/details", "id", a.userid).getJSONObject("data").getIntValue("is_invite"));
        assertEquals(2002, code(call("/seller/pact/invite", "helperid", a.userid, "month", "1")));
        assertEquals(0, code(call("/seller/pact/cancel_invite", "messageid", toA.id)));
        assertEquals(PartnerPaths.CANCELLED, toA.status);
        assertEquals(2002, code(call("/seller/pact/cancel_invite", "messageid", toA.id)));
        assertEquals(1, call("/seller/helper/details", "id", a.userid).getJSONObject("data").getIntValue("is_invite"));

        Invitation toB = PartnerPaths.invite(server, farmer, b, 1, null);
        Invitation toC = PartnerPaths.invite(server, farmer, c, 1, null);
        Invitation toA2 = PartnerPaths.invite(server, farmer, a, 1, null);
        assertTrue(PartnerPaths.refuse(server, toC));
        assertEquals(2002, code(call("/seller/pact/cancel_invite", "messageid", toC.id)));
        assertEquals(22, farmer.messages.get(farmer.messages.size() - 1).getIntValue("operate"));
        PartnerPaths.accept(server, toB);
        assertEquals(PartnerPaths.ACCEPTED, toB.status);
        assertEquals(PartnerPaths.CANCELLED, toA2.status);
        assertEquals(2002, code(call("/seller/pact/invite", "helperid", a.userid, "month", "1")));
        assertEquals(0, call("/seller/pact/invite_log").getJSONArray("data").size());
    }
}
