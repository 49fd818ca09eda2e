#!/usr/bin/env python3
"""Stand-in for the app's catalogue server, for runs on this machine.

Answers GET /api/category/all with the JSON catalogue file it is given, read anew on each request,
and 404 for any other path.

Usage: python3 stubs/catalogue_server.py CATALOGUE.json [PORT]   (PORT defaults to 8099, on 127.0.0.1)
"""
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer


class CatalogueHandler(BaseHTTPRequestHandler):
    def do_GET(self):
        if self.path.split("?")[0] != "/api/category/all":
            self.send_error(404)
            return
        with open(sys.argv[1], "rb") as f:
            body = f.read()
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    port = int(sys.argv[2]) if len(sys.argv) > 2 else 8099
    HTTPServer(("127.0.0.1", port), CatalogueHandler).serve_forever()
