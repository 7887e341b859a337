/*
 * A plain data holder for one verification's token and ticket id, read and written through getters
 * and setters.
 */
package com.milavan.cnloginsdk.customer.x.domain;

/**
 * Ticket for one real-person verification.
 */
public class RpAuthTokenInfo {
    private String token;
    private String ticketId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }
}
