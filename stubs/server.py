#!/usr/bin/env python3
"""Stand-in for the app's backend, which can't be had: a small JSON server on 127.0.0.1.

Every request is a POST of form fields to /<name>; every reply is a UTF-8 JSON object with
"success" "1", or "0" and a "message". Replies are computed from stubs/data.json (two client
accounts with their quotes, bills, interventions and scheduled interventions); a client's
documents are found by the ref and loginCli that the app sends. It also serves the placeholder
files of stubs/files/ that its replies point at, and appends each contact message to
stubs/messages.log. Python 3's standard library only.

    python3 stubs/server.py [--port 8765]
"""
import argparse
import datetime
import json
import os
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
FILES = os.path.join(HERE, "files")
with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
    CLIENTS = json.load(f)["clients"]

VAT_RATE = 0.20


def money(value):
    return "%.2f" % value


def totals(doc):
    vat = round(doc["totalHT"] * VAT_RATE, 2)
    return {"totalHT": money(doc["totalHT"]), "totalTVA": money(vat), "totalTTC": money(doc["totalHT"] + vat)}


def refused(message):
    return {"success": "0", "message": message}


class Backend:
    """The endpoints, each taking the form fields and the address that files are served from."""

    def __init__(self, files_url):
        self.files_url = files_url

    def file(self, name):
        return self.files_url + name if name else ""

    @staticmethod
    def client(fields):
        for client in CLIENTS:
            if client["loginAccount"] == fields.get("ref") and client["loginCli"] == fields.get("loginCli"):
                return client
        return None

    @staticmethod
    def find(docs, doc_id):
        return next((doc for doc in docs if doc_id is not None and doc.get("id") == doc_id), None)

    def login(self, fields):
        client = next((c for c in CLIENTS if c["email"].lower() == fields.get("email", "").strip().lower()), None)
        if client is None or client["mdp"] != fields.get("mdp"):
            return refused("Adresse e-mail ou mot de passe incorrect")
        reply = {"success": "1", "message": "Connexion réussie", "loginEmail": client["email"]}
        reply.update({key: client[key] for key in ("loginType", "loginAccount", "loginCli", "loginId")})
        return reply

    def forgot_password(self, fields):
        email = fields.get("email", "").strip().lower()
        if not any(c["email"].lower() == email for c in CLIENTS):
            return refused("Aucun compte n’utilise cette adresse e-mail")
        return {"success": "1", "message": "Un e-mail de réinitialisation a été envoyé à " + email}

    def logout(self, fields):
        return {"success": "1", "message": "Vous êtes déconnecté"}

    def document_row(self, client, doc, id_key):
        row = {"myEtat": doc["etat"], id_key: doc["id"], "dateDoc": doc["date"], "code": doc["code"],
               "AdresseLivraison": client["livraison"], "AdresseFacturation": client["facturation"]}
        row.update(totals(doc))
        return row

    def quotes(self, client, fields):
        return {"success": "1", "alldata": [self.document_row(client, q, "quoteID") for q in client["quotes"]]}

    def quote_details(self, client, fields):
        quote = self.find(client["quotes"], fields.get("quoteID"))
        if quote is None:
            return refused("Devis introuvable")
        reply = {"success": "1", "myEtat": quote["etat"], "dateDoc": quote["date"], "code": quote["code"],
                 "reglement": quote["reglement"], "modePaiement": quote["modePaiement"], "pdfSrc": self.file(quote["pdf"])}
        reply.update(totals(quote))
        return reply

    def bills(self, client, fields):
        return {"success": "1", "alldata": [self.document_row(client, b, "billID") for b in client["bills"]]}

    def bill_details(self, client, fields):
        bill = self.find(client["bills"], fields.get("billID"))
        if bill is None:
            return refused("Facture introuvable")
        reply = {"success": "1", "etat": bill["etat"], "date": bill["date"], "reference": bill["code"],
                 "reglement": bill["reglement"], "modePaiement": bill["modePaiement"], "pdfSrc": self.file(bill["pdf"]),
                 "totalpayu": money(bill["paye"]), "infoDocVal": None, "infoDocTitle": "", "infoDocID": ""}
        reply.update(totals(bill))
        reply["restantDu"] = money(max(0.0, float(reply["totalTTC"]) - bill["paye"]))
        intervention = self.find(client["interventions"], bill["intervention"])
        if intervention is not None:
            reply.update(infoDocVal=intervention["code"], infoDocTitle="Intervention liée", infoDocID=intervention["id"])
        return reply

    def doc_details(self, client, fields):
        intervention = self.find(client["interventions"], fields.get("infoDocID"))
        if intervention is None:
            return refused("Intervention introuvable")
        bill = next((b for b in client["bills"] if b["intervention"] == intervention["id"]), None)
        has_text = intervention["rapport"] is not None
        return {"success": "1", "etat": intervention["etat"], "debut": intervention["debut"], "fin": intervention["fin"],
                "reference": intervention["code"], "address": intervention["adresse"],
                "technicien": intervention["technicien"], "commentaire": intervention["commentaire"],
                "infoDoc": bill["code"] if bill else None, "infoDocTitle": "Facture liée" if bill else "",
                "rapport_status": "1" if has_text else "0",
                "rapport": intervention["rapport"] if has_text else self.file(intervention["pdf"])}

    def interventions(self, client, fields):
        return {"success": "1", "alldata": [
            {"myEtat": i["etat"], "intervention_id": i["id"], "code": i["code"], "startDate": i["debut"],
             "endDate": i["fin"], "adresseIntervention": i["adresse"], "technicien": i["technicien"]}
            for i in client["interventions"]]}

    def intervention_details(self, client, fields):
        intervention = self.find(client["interventions"], fields.get("interventionID"))
        if intervention is None:
            return refused("Intervention introuvable")
        return {"success": "1", "myEtat": intervention["etat"], "code": intervention["code"],
                "startDate": intervention["debut"], "endDate": intervention["fin"],
                "adresseIntervention": intervention["adresse"], "technicien": intervention["technicien"],
                "commentaire": intervention["commentaire"], "pdfSrc": self.file(intervention["pdf"]),
                "images": [{"imgName": os.path.splitext(name)[0], "imgSrc": self.file(name)} for name in intervention["images"]]}

    def schedule(self, client, fields):
        return {"success": "1", "alldata": [
            {"myEtat": "1", "debut": s["debut"], "fin": s["fin"], "reference": s["code"],
             "adresseIntervention": s["adresse"], "technicien": s["technicien"], "techTel": s["techTel"],
             "techMail": s["techMail"], "commentaire": s["commentaire"],
             "nombreTitle": "Interventions prévues avant la vôtre", "nombreCount": str(s["avant"]),
             "decompTitle": "Début de l’intervention dans", "decompTimer": s["debut"],
             "decompTimer2": s["debut"], "latitude": s["latitude"], "longitude": s["longitude"],
             "decompGeoTitle": "Lieu de l’intervention", "decompGeoTitle2": "Technicien disponible dans",
             "position_mise": ""}
            for s in client["schedule"]]}

    def contact(self, client, fields):
        message = fields.get("message", "").strip()
        if not message:
            return refused("Le message est vide")
        line = "%s %s/%s: %s\n" % (datetime.datetime.now().isoformat(timespec="seconds"),
                                   client["loginAccount"], client["loginCli"], message.replace("\n", " "))
        with open(os.path.join(HERE, "messages.log"), "a", encoding="utf-8") as log:
            log.write(line)
        print("contact:", line, end="", flush=True)
        return {"success": "1", "message": "Votre message a bien été envoyé"}

    def answer(self, name, fields):
        """The reply to the endpoint called name, or None when there is no such endpoint."""
        public = {"societe_login.php": self.login, "societe_forgot_password": self.forgot_password,
                  "societe_logout": self.logout}
        private = {"societe_myquotes": self.quotes, "myquotes_details": self.quote_details,
                   "societe_mybills": self.bills, "mybill_details": self.bill_details,
                   "view_doc_details": self.doc_details, "societe_myintervention": self.interventions,
                   "intervention_details": self.intervention_details, "intervention_programme": self.schedule,
                   "societe_contact": self.contact}
        if name in public:
            return public[name](fields)
        if name not in private:
            return None
        client = self.client(fields)
        if client is None:
            return refused("Compte client inconnu")
        return private[name](client, fields)


class Handler(BaseHTTPRequestHandler):

    def send(self, status, body, content_type):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        form = parse_qs(self.rfile.read(length).decode("utf-8"), keep_blank_values=True)
        fields = {key: values[0] for key, values in form.items()}
        files_url = "http://%s/files/" % self.headers.get("Host", "%s:%d" % self.server.server_address)
        reply = Backend(files_url).answer(self.path.lstrip("/"), fields)
        if reply is None:
            self.send(404, json.dumps(refused("Service inconnu")).encode("utf-8"), "application/json; charset=utf-8")
        else:
            self.send(200, json.dumps(reply, ensure_ascii=False).encode("utf-8"), "application/json; charset=utf-8")

    def do_GET(self):
        name = self.path.split("?")[0]
        path = os.path.join(FILES, os.path.basename(name))
        if not name.startswith("/files/") or not os.path.isfile(path):
            self.send(404, b"", "text/plain")
            return
        kind = "application/pdf" if path.endswith(".pdf") else "image/png"
        with open(path, "rb") as f:
            self.send(200, f.read(), kind)


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8765, help="the port of the app's base_url (8765)")
    port = parser.parse_args().port
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("backend stand-in on http://127.0.0.1:%d/" % port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
